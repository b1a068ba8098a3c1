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

public class diamond_dagger 
{
    /**
     * Same hit handler as copper_dagger. Here the damage is 3.0 and the durability is 390, with
     * the same modifier ids, the same 100 speed and the same -1.25 field_47759 amount.
     */
    public static final class_1792 ITEM = register(
        "diamond_dagger",
        settings -> new class_1792(settings)
            {
                @Override
                public void method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
                    // One point is charged per hit for every attacker, ahead of the side and type
                    // check.
                    stack.method_7970(1, attacker, class_1304.field_6173);

                    // Only a class_1657 attacker, and only where method_8608() is false, gets the
                    // reset. It always writes 16, so a lower remaining value goes back up to 16.
                    if (!attacker.method_73183().method_8608() && attacker instanceof class_1657 player) {
                        // shorten the target's remaining hurt cooldown so follow-up hits land sooner
                        target.field_6008 = 16;
                    }
                }
            },
        new class_1792.class_1793()
            .method_7889(1)
            .method_7894(class_1814.field_8903)
            .method_7895(390)
            .method_57348(class_9285.method_57480()
            .method_57487(
                class_5134.field_23721, 
                new class_1322(class_2960.method_60655("beyondvanilla", "base_attack_damage_dagger"), 
                3.0,
                class_1322.class_1323.field_6328),
                class_9274.field_49217
            )
            .method_57487(
                class_5134.field_23723,
                new class_1322(class_2960.method_60655("beyondvanilla", "base_attack_speed_dagger"),
                100, // very high attack speed so the attack cooldown never limits the dagger
                class_1322.class_1323.field_6328),
                class_9274.field_49217
            )
            .method_57487(
                class_5134.field_47759,
                new class_1322(class_2960.method_60655("beyondvanilla", "entity_interaction_range_dagger"),
                -1.25,
                class_1322.class_1323.field_6328),
                class_9274.field_49217
            )
            .method_57486())
    );

    /**
     * The tab stack is added with no components set.
     */
    public static void initialize() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register((itemGroup) 
        -> {
            class_1799 stack = new class_1799(ITEM);
            itemGroup.method_45420(stack);
        });
    }

    /**
     * The settings carry the key before the factory runs. "diamond_dagger" becomes
     * beyondvanilla:diamond_dagger.
     */
    public static <GenericItem extends class_1792> GenericItem register(String name, Function<class_1792.class_1793, GenericItem> itemFactory, class_1792.class_1793 settings) {
		// Create the item key.
		class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("beyondvanilla", name));

		// Create the item instance.
		GenericItem item = itemFactory.apply(settings.method_63686(itemKey));

		// Register the item.
		Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
		class_2378.method_39197(class_7923.field_41178, itemKey, item);

		return item;
	}

    /**
     * Empty tick hook.
     */
    public static void onServerTick(class_3222 player, PlayerData playerData) {
    }
}
