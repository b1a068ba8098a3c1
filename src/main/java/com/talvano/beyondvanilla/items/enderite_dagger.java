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

public class enderite_dagger {


    /**
     * Stack size 1, durability 761. Attack damage +5 and attack speed +100 are added to the base
     * values. Interaction range drops by 1.25, so a base of 3 becomes 1.75 blocks.
     */
    public static final class_1792 ITEM = register("enderite_dagger",
            properties -> new class_1792(properties) {
                // Each hit costs 1 durability. The target field is overwritten only on the server
                // and only for player attackers.
                public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {

                    stack.method_7970(1, attacker, class_1304.field_6173);

                    if (!attacker.method_73183().method_8608() && attacker instanceof class_1657) {

                       // The value 16 replaces whatever the hit left there, every time.
                       target.field_6008 = 16;

                    }
                }


            }, new class_1792.class_1793().method_7889(1).method_7894(class_1814.field_8903).method_7895(761).method_57348(class_9285.method_57480()
                    .method_57487(class_5134.field_23721, new class_1322(class_2960.method_60655("beyondvanilla" , "base_attack_damage_dagger"), 5, class_1322.class_1323.field_6328),  class_9274.field_49217)
                    .method_57487(class_5134.field_23723, new class_1322(class_2960.method_60655("beyondvanilla" , "base_attack_speed_dagger"), 100, class_1322.class_1323.field_6328),  class_9274.field_49217)
                    .method_57487(class_5134.field_47759 , new class_1322(class_2960.method_60655("beyondvanilla" , "entity_interaction_range_dagger"), -1.25, class_1322.class_1323.field_6328),  class_9274.field_49217).method_57486()));

    public static void initialize() {



        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {

            // Unlike the battleaxe, no component is set on this stack.
            class_1799 stack = new class_1799(ITEM);

            entries.method_45420(stack);


        });

    }

    /**
     * The dagger does nothing on server ticks.
     */
    public static void onServerTick(class_3222 player, PlayerData data) {

    }

    /**
     * The key goes on the settings before construction because the item reads it there. The
     * registry rejects a repeated name.
     */
    public static <GenericItem extends class_1792> GenericItem register(String name, Function<class_1792.class_1793, GenericItem> itemFunction, class_1792.class_1793 settings) {
        // Create the item key.
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("beyondvanilla", name));

        // Create the item instance.
        GenericItem item = itemFunction.apply(settings.method_63686(itemKey));

        // Log registration
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);

        // Register the item.
        class_2378.method_39197(class_7923.field_41178, itemKey, item);

        // Returns the registered instance.
        return item;
    }



}
