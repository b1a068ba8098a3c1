package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9274;
import net.minecraft.class_9285;

/**
 * ITEM is registered by its static initializer, so loading this class registers the item.
 * initialize only adds it to a creative tab.
 */
public class iron_dagger {
    public static final class_1792 ITEM = register(
            "iron_dagger",
            settings -> new class_1792(settings){
                @Override
                public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
                    // Charged on every hit, before the side and attacker checks, so it applies to
                    // non-player attackers too.
                    stack.method_7970(1, attacker, class_1304.field_6173);
                    if (!attacker.method_73183().method_8608() && attacker instanceof class_1657 player) {
                        // Only the server-side branch with a player attacker writes 16 to the
                        // target. Other hits leave field_6008 as it was.
                        target.field_6008 = 16;
                    }
                }

            },
            new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8903)
                    .method_7895(200)
                    .method_57348(
                            class_9285.method_57480()
                                    .method_57487(class_5134.field_23721, new class_1322(
                                                    class_2960.method_60655("beyondvanilla", "base_attack_damage_dagger"),
                                                    2.5,
                                                    class_1322.class_1323.field_6328),
                                            class_9274.field_49217
                                    )
                                    .method_57487(class_5134.field_23723, new class_1322(
                                                    class_2960.method_60655("beyondvanilla", "base_attack_speed_dagger"),
                                                    100,
                                                    class_1322.class_1323.field_6328),
                                            class_9274.field_49217)
                                    .method_57487(class_5134.field_47759, new class_1322(
                                                    class_2960.method_60655("beyondvanilla", "entity_interaction_range_dagger"),
                                                    -1.25,
                                                    class_1322.class_1323.field_6328),
                                            class_9274.field_49217)
                                    .method_57486()
                    )
    );

    /**
     * Each call registers another listener, and each listener adds its own stack, so calling this
     * twice shows the dagger twice in the tab.
     */
    public static void initialize() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            class_1799 dagger = new class_1799(iron_dagger.ITEM);
            entries.method_45420(dagger);
        });
    }

    /**
     * The key beyondvanilla:<name> goes into the settings before the factory runs, so the item is
     * built with the same key it is registered under.
     */
    public static <T extends class_1792> T register(String name, Function<class_1792.class_1793, T> itemFactory, class_1792.class_1793 settings) {
        final class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("beyondvanilla", name));
        T item = itemFactory.apply(settings.method_63686(itemKey));
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering " + "beyondvanilla" + ":" + name);
        class_2378.method_39197(class_7923.field_41178, itemKey, item);
        return item;
    }
    /**
     * Ignores both arguments, so null players or data are harmless here.
     */
    public static void onServerTick(class_3222 serverPlayerEntity, PlayerData playerData) {
        // Function is empty, do nothing!
    }
}
