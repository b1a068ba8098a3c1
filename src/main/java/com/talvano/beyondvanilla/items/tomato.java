/*
 * Defines a plain food item named tomato, stacking to 64 with nutrition 4 and saturation modifier
 * 0.6, registers it under the beyondvanilla namespace when the class loads, and on initialize adds
 * a stack to the food and drinks creative tab.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public class tomato {
    /**
     * The anonymous subclass adds no behaviour; all of the item's traits come from the properties
     * built here.
     */
    public static final Item ITEM = register(
            "tomato",
            settings -> new Item(settings) {}
            , new Item.Properties()
                    .stacksTo(64)
                    .food(new FoodProperties.Builder()
                            .nutrition(4)
                            .saturationModifier(0.6f)
                            .build()
                    )
    );

    /**
     * Each time the food and drinks tab output is built, this listener appends one new stack of
     * ITEM.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FOOD_AND_DRINKS).register(entries -> {
            ItemStack stack = new ItemStack(ITEM);
            entries.accept(stack);
        });
    }

    public static <GenericItem extends Item> GenericItem register(
            String name,
            Function<Item.Properties, GenericItem> itemFactory,
            Item.Properties settings
    ) {
        ResourceKey<Item> itemKey = ResourceKey.create(
                Registries.ITEM,
                Identifier.fromNamespaceAndPath("beyondvanilla", name)
        );

        // setId runs before the factory so the properties carry the key when the item is
        // constructed, and the same key is reused for registration below.
        GenericItem item = itemFactory.apply(settings.setId(itemKey));

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);

        Registry.register(
                BuiltInRegistries.ITEM,
                itemKey,
                item
        );

        return item;
    }

    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
