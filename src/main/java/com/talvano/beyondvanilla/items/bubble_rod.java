/*
 * Defines a rare, stackable item with no behaviour of its own and lists it in the combat creative
 * tab. The item is registered when the class loads through the static ITEM initializer. That
 * initializer runs on the first call to initialize(), before the tab listener is added.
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
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class bubble_rod {
    /**
     * Rarity only changes how the name is coloured. Without food, tool or attribute settings, the
     * item does nothing when used.
     */
    public static final Item ITEM = register("bubble_rod",settings -> new Item(settings) {},new Item.Properties().stacksTo(64).rarity(Rarity.RARE));


    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT).register(entries -> {
            ItemStack stack = new ItemStack(ITEM);
            entries.accept(stack);
        });
    }

    /**
     * setId runs before the factory because constructing an Item needs its id. Registration logs
     * the name and stores the item under beyondvanilla:<name>.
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
