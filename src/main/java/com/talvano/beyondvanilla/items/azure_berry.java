/*
 * Defines a stackable food item and lists it in the food and drinks creative tab. The item is
 * registered by the static initializer of ITEM. Calling initialize() therefore first loads the
 * class, which registers the item, and then hooks the tab listener.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class azure_berry {
    /**
     * The builder derives saturation as nutrition times modifier times two, so one berry gives 1
     * hunger point and 10 saturation, capped at the current food level. alwaysEdible lets it be
     * eaten at full hunger.
     */
    public static final Item ITEM = register("azure_berry",settings -> new Item(settings) {},new Item.Properties().stacksTo(64).food(new FoodProperties.Builder().nutrition(1).saturationModifier(5.0F).alwaysEdible().build()));


    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FOOD_AND_DRINKS).register(entries -> {
            ItemStack stack = new ItemStack(ITEM);
            entries.accept(stack);
        });
    }

    /**
     * The id must be set on the properties before the factory runs, because the Item constructor
     * reads it. The item is then registered under beyondvanilla:<name> and returned for the static
     * field.
     */
    public static <GenericItem extends Item> GenericItem register(final String name, final Function<Item.Properties, GenericItem> itemFactory, final Item.Properties settings) {
        final ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
        final GenericItem item = itemFactory.apply(settings.setId(itemKey));
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);
        return item;
    }

    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
