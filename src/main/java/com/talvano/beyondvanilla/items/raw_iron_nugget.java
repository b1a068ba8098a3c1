/*
 * Registers a raw iron nugget, a plain item that stacks to 64, and shows it in the ingredients
 * creative tab.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

public class raw_iron_nugget {
    /**
     * Initialized at class load, so the first active use of the class registers the item; it
     * overrides no behaviour.
     */
    public static final Item ITEM = register(
        "raw_iron_nugget",
        Item::new,
        new Item.Properties().stacksTo(64)
    );

    public static void initialize() {
        // Adds the registered item to the ingredients tab each time that tab's output is
        // assembled.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS).register((FabricCreativeModeTabOutput entries) -> {
            entries.accept(ITEM);
        });
    }

    /**
     * The id is set on the properties before itemFactory runs, so the new item carries it. The
     * item is then logged and registered under beyondvanilla:<name>.
     */
    public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

        @SuppressWarnings("null")
        GenericItem item = itemFactory.apply(settings.setId(itemKey));

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        return item;
    }

    /**
     * Called per tick with the player, but does nothing for this item.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {}
}
