/*
 * Provides a wrench that changes the orientation and connection properties of the block it is used
 * on. A left click, handled by onLeftClick, picks which shape property is active and stores its
 * position as PropIndex in the stack's custom data. A right click reads that index and advances
 * the chosen property to its next allowed value. Both paths build their lists with the same name
 * filter, and an index chosen on one block is reduced modulo the list size on another. Left clicks
 * are throttled per player through the shared COOLDOWNS map.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class wrench {

	/**
	 * Maps each player's UUID to the wall-clock time in milliseconds of their last accepted left
	 * click.
	 */
	private static final Map<UUID, Long> COOLDOWNS = new HashMap<>();


	/**
	 * Action bar text is sent only to server players; any other Player gets nothing.
	 */
	private static void sendActionBar(Player player, String message) {
		if (player instanceof ServerPlayer serverPlayer) {
			serverPlayer.connection.send(
					new ClientboundSetActionBarTextPacket(Component.literal(message))
			);
		}
	}
	public static void onLeftClick(ItemStack stack, BlockPos pos, Player player) {
		if (player.level().isClientSide()) return;
		long now = System.currentTimeMillis();
		Long last = COOLDOWNS.get(player.getUUID());
		// Clicks less than 500 ms after the last accepted one are ignored, and a rejected click
		// does not refresh the timestamp.
		if (last != null && now - last < 500) return;
		COOLDOWNS.put(player.getUUID(), now);
		BlockState state = player.level().getBlockState(pos);
		List<Property<?>> shapeProperties = getShapePropertiesStatic(state);
		if (shapeProperties.isEmpty()) {
			sendActionBar(player, "No shape properties on this block");
			return;
		}
		CustomData data = stack.get(DataComponents.CUSTOM_DATA);
		int current = 0;
		if (data != null) current = data.copyTag().getInt("PropIndex").orElse(0);
		// Advances the stored index with wrap-around and also folds an index left over from
		// another block into range: with 3 properties, index 2 becomes 0, and an index of 4
		// becomes (1 + 1) % 3 = 2.
		int next = (current % shapeProperties.size() + 1) % shapeProperties.size();
		// A fresh tag replaces the whole custom data, so only PropIndex survives.
		CompoundTag nbt = new CompoundTag();
		nbt.putInt("PropIndex", next);
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
		sendActionBar(player, "Selected: " + shapeProperties.get(next).getName());
	}

	/**
	 * Keeps the properties whose names are in a fixed list of twelve orientation and connection
	 * names, in the block's own property order. The item's private getShapeProperties repeats this
	 * filter and has to match it for an index to mean the same property on both paths.
	 */
	public static List<Property<?>> getShapePropertiesStatic(BlockState state) {
		List<Property<?>> shapeProperties = new ArrayList<>();
		for (Property<?> prop : state.getBlock().getStateDefinition().getProperties()) {
			String name = prop.getName();
			if (name.equals("facing") || name.equals("half") || name.equals("shape") || name.equals("axis") || name.equals("face") || name.equals("orientation") || name.equals("north") || name.equals("south") || name.equals("east") || name.equals("west") || name.equals("up") || name.equals("down")) shapeProperties.add(prop);
		}
		return shapeProperties;
	}

	public static final Item ITEM = register("wrench", (settings) -> new Item(settings) {

		@Override
		public InteractionResult useOn(UseOnContext ctx) {
			Level world = ctx.getLevel();
			Block block = world.getBlockState(ctx.getClickedPos()).getBlock();
			Identifier id = BuiltInRegistries.BLOCK.getKey(block);
			String path = id.getPath();
			// Doors and chests keep their normal interaction, and this check runs on both sides so
			// that client and server agree.
			if (path.endsWith("_door") || path.endsWith("_chest") || path.equals("chest")) return InteractionResult.PASS;
			// The client reports success without changing anything, and the server makes the
			// change below.
			if (world.isClientSide()) return InteractionResult.SUCCESS;

			Player player = ctx.getPlayer();
			BlockState state = world.getBlockState(ctx.getClickedPos());
			List<Property<?>> shapeProperties = getShapeProperties(state);
			if (shapeProperties.isEmpty()) {
				if (player != null) sendActionBar(player, "No shape properties on this block");
				return InteractionResult.FAIL;
			}

			ItemStack stack = ctx.getItemInHand();
			// The modulo keeps an index saved for a block with more shape properties inside this
			// block's list.
			int propIndex = getPropertyIndex(stack) % shapeProperties.size();
			Property<?> property = shapeProperties.get(propIndex);

			BlockState newState = cycleProperty(state, property);
			// The new state is sent to clients, and UPDATE_KNOWN_SHAPE skips the neighbour shape
			// updates that setBlock would otherwise run.
			world.setBlock(ctx.getClickedPos(), newState, Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE);

			if (player != null) {
				sendActionBar(player, property.getName() + ": " + newState.getValue(property));
				// Durability is spent only when a player is present; the wrench has 500 uses.
				stack.hurtAndBreak(1, player, player.getEquipmentSlotForItem(stack));
			}

			return InteractionResult.SUCCESS;
		}

		private List<Property<?>> getShapeProperties(BlockState state) {
			List<Property<?>> shapeProperties = new ArrayList<>();
			for (Property<?> prop : state.getBlock().getStateDefinition().getProperties()) {
				String name = prop.getName();
				if (name.equals("facing") || name.equals("half") || name.equals("shape") || name.equals("axis") || name.equals("face") || name.equals("orientation") || name.equals("north") || name.equals("south") || name.equals("east") || name.equals("west") || name.equals("up") || name.equals("down")) shapeProperties.add(prop);
			}
			return shapeProperties;
		}

		private int getPropertyIndex(ItemStack stack) {
			CustomData data = stack.get(DataComponents.CUSTOM_DATA);
			if (data == null) return 0;
			return data.copyTag().getInt("PropIndex").orElse(0);
		}

		// Unlike onLeftClick, this keeps any other keys already in the stack's custom data.
		private void setPropertyIndex(ItemStack stack, int index) {
			CompoundTag nbt = new CompoundTag();
			CustomData existing = stack.get(DataComponents.CUSTOM_DATA);
			if (existing != null) nbt = existing.copyTag();
			nbt.putInt("PropIndex", index);
			stack.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
		}

		private <T extends Comparable<T>> BlockState cycleProperty(BlockState state, Property<T> property) {
			List<T> values = new ArrayList<>(property.getPossibleValues());
			T current = state.getValue(property);
			// Steps to the next possible value and wraps around: for axis, with values x, y, z, a
			// current z at index 2 becomes index 0, which is x.
			int next = (values.indexOf(current) + 1) % values.size();
			return state.setValue(property, values.get(next));
		}
	}, new Item.Properties().durability(500).rarity(Rarity.EPIC));

	public static void initialize() {
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
				.register(entries -> entries.accept(new ItemStack(ITEM)));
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
}
