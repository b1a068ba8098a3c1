/*
 * Defines a food item in the "beyondvanilla" namespace and puts it in the food and drinks creative
 * tab. The static ITEM field is built through register as soon as the class loads, so the item
 * exists before initialize hooks the tab. The food gives 3 nutrition with saturation modifier 1
 * and can be eaten even when the hunger bar is full. The tick handler takes a player and its data
 * but does nothing.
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

public class crim_berry {

    // register item
    public static final Item ITEM = register(
            "crim_berry",
            settings -> new Item(settings) {},
            new Item.Properties()
                    .stacksTo(64).food(
                            new FoodProperties.Builder()
                                    .nutrition(3)
                                    .saturationModifier(1f)
                                    .alwaysEdible()
                                    .build())
    );


    /**
     * Calling this static method loads the class first, so ITEM is already registered by the time
     * the listener can run.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FOOD_AND_DRINKS)
                .register(entries -> {
                    // A new ItemStack of the item holds one item and carries no extra components,
                    // so the tab shows the plain berry.
                    ItemStack itemStack = new ItemStack(ITEM);
                    entries.accept(itemStack);
                });
    }

    // register function in item file
    public static <GenericItem extends Item> GenericItem register(String name,
                                                                  Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        // Create the item key.
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("beyondvanilla", name));

        // Create the item instance.
        GenericItem item = itemFactory.apply(settings.setId(itemKey));
        // The log line comes before the registry call, so if registration throws, the log still
        // names the item.
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);

        // Register the item.
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        // The same instance now stored in the registry is returned with the factory's exact
        // subtype, and ITEM keeps it.
        return item;
    }
    // Tick handler
    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
