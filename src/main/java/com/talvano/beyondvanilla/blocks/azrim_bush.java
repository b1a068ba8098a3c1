package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * azrim_bush — a bush block with three states:
 *   NONE  → default; no berries
 *   AZURE → blue-berry version; chosen on a random tick (50 % chance)
 *   CRIM  → red-berry version;  chosen on a random tick (50 % chance)
 *
 * Right-clicking with an empty hand when a berry state is active gives 1-3
 * berries of the corresponding colour and resets the block back to NONE.
 */
public class azrim_bush {

	/**
	 * Assigned in the static block, so registration runs when this class is first loaded.
	 */
	public static final Block BLOCK;

	/**
	 * The serialized names "none", "azure" and "crim" are what block-state files and saved states
	 * refer to. Renaming them breaks existing assets and worlds.
	 */
	public static final EnumProperty<BushType> BUSH_TYPE =
			EnumProperty.create("bush_type", BushType.class);

	/** Three visual / functional states for the bush. */
	public enum BushType implements StringRepresentable {
		NONE("none"),
		AZURE("azure"),
		CRIM("crim");

		private final String name;
		BushType(String name) { this.name = name; }

		@Override
		public String getSerializedName() { return name; }
	}

	static {
		// randomTicks() is required for randomTick to be called at all. isValidSpawn returning
		// false keeps mobs from spawning on the bush.
		BLOCK = register("azrim_bush", azrim_bushBlock::new,
				BlockBehaviour.Properties.of()
						.sound(SoundType.GRASS)
						.strength(0.4F, 0.0F)   // hardness=0.4, no resistance
						.randomTicks()
						.noOcclusion()          // invisible to adjacent-face culling
						.isValidSpawn((state, level, pos, entityType) -> false)
						.isSuffocating((state, level, pos) -> false)
						.isViewBlocking((state, level, pos) -> false),
				true);
	}

	/**
	 * Reading BLOCK here forces the static registration before the tab entry is added.
	 */
	public static void initialize() {
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.NATURAL_BLOCKS)
				.register(itemGroup -> itemGroup.accept(BLOCK.asItem()));
	}

	// =========================================================================
	// Block implementation
	// =========================================================================

	private static class azrim_bushBlock extends Block {

		public azrim_bushBlock(BlockBehaviour.Properties properties) {
			super(properties);
			// Default state: no berries
			registerDefaultState(stateDefinition.any()
					.setValue(BUSH_TYPE, BushType.NONE));
		}

		@Override
		protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
			builder.add(BUSH_TYPE);
		}

		/**
		 * Random tick: when the bush is in the default NONE state it switches
		 * to either the AZURE or CRIM berry state with equal chance.
		 * Berry states do NOT decay — they stay until harvested.
		 */
		@Override
		public void randomTick(BlockState state, ServerLevel level, BlockPos pos,
				RandomSource random) {
			// Only NONE bushes change. A berry state stays until it is harvested, so later random
			// ticks do nothing.
			if (state.getValue(BUSH_TYPE) == BushType.NONE) {
				BushType newType = random.nextBoolean() ? BushType.AZURE : BushType.CRIM;
				level.setBlock(pos, state.setValue(BUSH_TYPE, newType),
						Block.UPDATE_ALL);
			}
		}

		/**
		 * Empty-hand right-click handler.
		 *
		 * When berries are ready (BUSH_TYPE == AZURE or CRIM), on the server:
		 *   1. Determine colour (azure_berry / crim_berry).
		 *   2. Drop 1-3 berries at the bush position.
		 *   3. Reset block to NONE (consumed state).
		 * and return SUCCESS.
		 *
		 * When block is NONE: returns PASS.
		 */
		@Override
		protected InteractionResult useWithoutItem(BlockState state,
				Level level, BlockPos pos,
				Player player,
				BlockHitResult hit) {
			BushType type = state.getValue(BUSH_TYPE);

			// PASS leaves the click free for other handling when there is nothing to pick.
			if (type == BushType.NONE) {
				return InteractionResult.PASS;
			}

			// The client changes nothing but still returns SUCCESS so the hand swing plays. The
			// server drops the berries and resets the state, and UPDATE_ALL sends the new state to
			// clients.
			if (!level.isClientSide()) {
				// Berries are looked up by id at click time. orElseThrow throws if
				// beyondvanilla:azure_berry or beyondvanilla:crim_berry is not registered.
				Item berryItem = (type == BushType.AZURE)
						? BuiltInRegistries.ITEM.get(Identifier.fromNamespaceAndPath("beyondvanilla", "azure_berry")).orElseThrow().value()
						: BuiltInRegistries.ITEM.get(Identifier.fromNamespaceAndPath("beyondvanilla", "crim_berry")).orElseThrow().value();

				// 1-3 berries per harvest
				int count = 1 + level.getRandom().nextInt(3);
				// nextInt(3) yields 0 to 2, so one stack of 1 to 3 berries is popped at the bush.
				Block.popResource(level, pos, new ItemStack(berryItem, count));

				// Reset to unpicked state
				level.setBlock(pos, state.setValue(BUSH_TYPE, BushType.NONE),
						Block.UPDATE_ALL);
			}
			return InteractionResult.SUCCESS;
		}
	}

	// =========================================================================
	// Registration helpers (standard pattern)
	// =========================================================================

	private static Block register(String name,
			Function<BlockBehaviour.Properties, Block> blockFactory,
			BlockBehaviour.Properties settings,
			boolean shouldRegisterItem) {

		// The key must be set on the properties before the factory runs, because the block is
		// built from those properties.
		ResourceKey<Block> blockKey = keyOfBlock(name);
		Block block = blockFactory.apply(settings.setId(blockKey));

		// The item uses the same name as the block. useBlockDescriptionPrefix gives it the block's
		// translation key.
		if (shouldRegisterItem) {
			ResourceKey<Item> itemKey = keyOfItem(name);
			BlockItem blockItem = new BlockItem(block,
					new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
			Main.LOGGER.info(
					"BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);
			Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
		}

		Main.LOGGER.info(
				"BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
		return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
	}

	private static ResourceKey<Block> keyOfBlock(String name) {
		return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", name));
	}

	private static ResourceKey<Item> keyOfItem(String name) {
		return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
	}
}
