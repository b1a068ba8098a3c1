/*
 * Registers tomato seeds as a block item, stackable to 64, that places the tomato_crop_bottom
 * block, and lists the seeds in the food and drinks creative tab.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;
import com.talvano.beyondvanilla.blocks.tomato_crop_bottom;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class tomato_seeds {

	/**
	 * Using these seeds places tomato_crop_bottom.BLOCK, which is read when this field is
	 * initialised as the class loads.
	 */
	public static final Item ITEM = register("tomato_seeds", (settings) -> new BlockItem(tomato_crop_bottom.BLOCK, settings){}, new Item.Properties().stacksTo(64));

	public static void initialize() {
		// Calling initialize loads this class and so runs the registration in ITEM before the
		// stack is added to the tab.
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.FOOD_AND_DRINKS).register(entries -> {
			ItemStack stack = new ItemStack(ITEM);
			entries.accept(stack);
		});
	}

	public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
		// Create the item key.
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

		// Create the item instance.
		GenericItem item = itemFactory.apply(settings.setId(itemKey));


		Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);


		// Register the item.
		Registry.register(BuiltInRegistries.ITEM, itemKey, item);

		return item;
	}

	public static void onServerTick(ServerPlayer player, PlayerData data) {
	}
}
