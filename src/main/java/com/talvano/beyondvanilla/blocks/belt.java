package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Belt block — a horizontal redstone-powered conveyor that moves entities
 * in its FACING direction while powered.
 *
 * Powering propagates along a chain of directly-adjacent belts that all share
 * the same FACING: the belt is powered when any member of that chain receives
 * a redstone signal.
 *
 * Force is applied as a direct velocity addition each tick.
 */
public class belt {

	/**
	 * Assigned in the static block, so loading this class registers the belt and its item.
	 */
	public static final Block BLOCK;

	static {
		BLOCK = register("belt", BeltBlock::new,
				BlockBehaviour.Properties
						.of()
						.sound(SoundType.METAL)
						.strength(2.0F, 6.0F)
						.requiresCorrectToolForDrops(),
				true);
	}

	// --- Deduplication set ---
	// A per-game-tick set of entities already boosted this tick, so an entity
	// touching several belts is only pushed once. Keyed on game time so the
	// set is cleared when the tick advances.
	private static final Set<Entity> boostedThisTick = new HashSet<>();
	/**
	 * Both fields are static, so one set and one clock are shared by every belt in every level.
	 * The starting value of -1 makes the first call clear the set.
	 */
	private static long lastTickTime = -1L;

	public static void initialize() {
		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.REDSTONE_BLOCKS)
				.register(itemGroup -> itemGroup.accept(BLOCK.asItem()));
	}

	// ─────────────────────────────────────────────────────────────────────────
	// Block implementation
	// ─────────────────────────────────────────────────────────────────────────

	public static class BeltBlock extends Block {

		public static final EnumProperty<Direction> FACING =
				BlockStateProperties.HORIZONTAL_FACING;
		public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

		/**
		 * Velocity added to entities each server tick while this belt is powered.
		 */
		private static final double FORCE = 0.05;

		public BeltBlock(BlockBehaviour.Properties properties) {
			super(properties);
			registerDefaultState(stateDefinition.any()
					.setValue(FACING, Direction.NORTH)
					.setValue(POWERED, false));
		}

		@Override
		protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
			builder.add(FACING, POWERED);
		}

		@Override
		public BlockState getStateForPlacement(BlockPlaceContext ctx) {
			// FACING is the opposite of the placer's look direction, so entities are carried
			// toward the placer.
			return defaultBlockState()
					.setValue(FACING, ctx.getHorizontalDirection().getOpposite())
					.setValue(POWERED, ctx.getLevel().hasNeighborSignal(ctx.getClickedPos()));
		}

		/** Immediately sync power state when any adjacent block changes. */
		@Override
		public void neighborChanged(BlockState state, Level level, BlockPos pos,
				Block neighborBlock, Orientation orientation,
				boolean movedByPiston) {
			if (level.isClientSide()) return;
			// Only catches signals next to this block. A signal elsewhere in the chain is picked
			// up by the per-tick check in tick.
			updatePowered(state, level, pos);
		}

		/**
		 * Start the server tick loop for this belt the moment it is placed.
		 */
		@Override
		public void onPlace(BlockState state, Level level, BlockPos pos,
				BlockState oldState, boolean movedByPiston) {
			if (!level.isClientSide()) {
				// Starts the self-rescheduling one-tick loop. Without it, tick never runs and the
				// belt never moves anything.
				level.scheduleTick(pos, this, 1);
			}
		}

		/**
		 * Server tick — re-evaluates power state every tick so the belt reacts
		 * to redstone changes within one tick.
		 * Also applies motion force to any entity on top of us.
		 */
		@Override
		public void tick(BlockState state, ServerLevel level, BlockPos pos,
				RandomSource random) {
			// Re-evaluated every tick because a signal reaching another chain member sends no
			// neighbour update to this block.
			boolean shouldBePowered = computePowered(level, pos, state.getValue(FACING));
			if (shouldBePowered != state.getValue(POWERED)) {
				level.setBlock(pos, state.setValue(POWERED, shouldBePowered),
						Block.UPDATE_ALL);
				// refresh local var after state change
				state = level.getBlockState(pos);
			}
			if (state.getValue(POWERED)) {
				applyBeltForce(state, level, pos);
			}
			// Unconditional. If this is skipped once, the belt stops ticking until it is placed
			// again.
			level.scheduleTick(pos, this, 1);  // always register next tick
		}

		/**
		 * Adds velocity in the belt's FACING direction to every entity
		 * standing on this belt segment.
		 *
		 * Deduplication: {@link #boostedThisTick} is cleared at the start of
		 * every new game tick. If the entity is already in the set (boosted by
		 * another belt in the same tick) we skip it entirely.
		 *
		 * Players additionally get a motion packet sent to their client.
		 */
		private void applyBeltForce(BlockState state, ServerLevel level, BlockPos pos) {
			// reset dedup set when the game tick advances
			long currentTime = level.getGameTime();
			// The first powered belt to run in a new game tick clears the set left over from the
			// previous tick.
			if (currentTime != lastTickTime) {
				boostedThisTick.clear();
				lastTickTime = currentTime;
			}

			Direction facing = state.getValue(FACING);

			// Bounding box just above the belt's top surface, shifted 0.2
			// blocks in the FACING direction.
			double ox = facing.getStepX() * 0.2;
			double oz = facing.getStepZ() * 0.2;
			// Example: facing EAST at x=10 gives a box from x=10.2 to 11.2 and y+0.9 to y+1.5.
			// Entities slightly past the east edge are still caught.
			AABB box = new AABB(
					pos.getX()      + ox,       pos.getY()        + 0.9,  pos.getZ()      + oz,
					pos.getX() + 1  + ox,       pos.getY()        + 1.5,  pos.getZ() + 1  + oz
			);

			// Horizontal only. NORTH gives (0, 0, -0.05).
			Vec3 vel = new Vec3(
					facing.getStepX() * FORCE,
					0,
					facing.getStepZ() * FORCE
			);

			for (Entity entity : level.getEntities((Entity) null, box)) {

				// add returns false for an entity already in the set. Each entity is pushed by
				// only one belt per tick, whichever belt ticks first.
				if (!boostedThisTick.add(entity)) continue;  // already boosted this tick

				entity.setDeltaMovement(entity.getDeltaMovement().add(vel));

				// Players receive a motion packet so the client moves them
				// along with the conveyor.
				if (entity instanceof ServerPlayer player) {
					// The client controls its own player's movement, so a server-side velocity
					// change only reaches it through this packet.
					player.connection.send(
							new ClientboundSetEntityMotionPacket(player));
				}
			}
		}

		// ── Helpers ───────────────────────────────────────────────────────────

		private void updatePowered(BlockState state, Level level, BlockPos pos) {
			if (level.isClientSide()) return;
			// The cast holds because client levels return above.
			boolean powered = computePowered((ServerLevel) level, pos, state.getValue(FACING));
			if (powered != state.getValue(POWERED)) {
				level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
			}
		}

		/**
		 * BFS scan of the connected chain of same-FACING belt segments around
		 * {@code origin}. Returns true if ANY member of the chain receives a
		 * redstone signal.
		 *
		 * Order of checks per iteration:
		 *   1. level.hasNeighborSignal(pos) — live redstone check.
		 *   2. Expand traversal to horizontally adjacent same-FACING belts.
		 */
		private boolean computePowered(ServerLevel level, BlockPos origin, Direction facing) {
			// Only horizontally adjacent belts with the same FACING join the chain, so a belt
			// facing another way splits it. visited keeps loops from repeating. Each belt in a
			// chain of n runs this scan every tick, which is about n×n position checks per tick.
			Set<BlockPos> visited = new HashSet<>();
			Queue<BlockPos> queue = new ArrayDeque<>();
			queue.add(origin);
			visited.add(origin);

			while (!queue.isEmpty()) {
				BlockPos current = queue.poll();

				// ── redstone signal from any neighbour ───
				if (level.hasNeighborSignal(current)) return true;

				// ── expand to adjacent belt segments with the same FACING ─
				for (Direction dir : Direction.Plane.HORIZONTAL) {
					BlockPos neighbour = current.relative(dir);
					if (visited.contains(neighbour)) continue;
					BlockState ns = level.getBlockState(neighbour);
					// The instanceof check guarantees the block has FACING before getValue reads
					// it.
					if (ns.getBlock() instanceof BeltBlock
							&& ns.getValue(FACING) == facing) {
						visited.add(neighbour);
						queue.add(neighbour);
					}
				}
			}
			// No member of the chain, this belt included, has a signal.
			return false;
		}
	}

	// ─────────────────────────────────────────────────────────────────────────
	// Registration boilerplate
	// ─────────────────────────────────────────────────────────────────────────

	private static Block register(String name,
			Function<BlockBehaviour.Properties, Block> blockFactory,
			BlockBehaviour.Properties settings,
			boolean shouldRegisterItem) {

		ResourceKey<Block> blockKey = keyOfBlock(name);
		// The key must be set on the properties before the factory builds the block.
		Block block = blockFactory.apply(settings.setId(blockKey));

		if (shouldRegisterItem) {
			ResourceKey<Item> itemKey = keyOfItem(name);
			BlockItem blockItem = new BlockItem(
					block,
					new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
			Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: "
					+ "beyondvanilla:" + name);
			Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
		}

		Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: "
				+ "beyondvanilla:" + name);
		return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
	}

	private static ResourceKey<Block> keyOfBlock(String name) {
		return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", name));
	}

	private static ResourceKey<Item> keyOfItem(String name) {
		return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
	}
}
