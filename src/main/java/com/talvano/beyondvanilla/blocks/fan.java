package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.List;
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
 * Calling initialize() loads this class, which runs this static initializer and so registers the
 * block and its item, before the tab listener is added.
 */
public class fan {
    
    /**
     * Hardness 2.0 and blast resistance 6.0. With requiresCorrectToolForDrops, the block drops
     * nothing unless it is broken with a correct tool.
     */
    public static final Block BLOCK = register(
            "fan",
            FanBlock::new,
            BlockBehaviour.Properties.of()
                    .sound(SoundType.METAL)
                    .strength(2.0F, 6.0F)
                    .requiresCorrectToolForDrops(),
            true
    );

    public static class FanBlock extends Block {

        public static final EnumProperty<Direction> FACING = BlockStateProperties.FACING;
        public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

        /**
         * Both ranges are ceilings. rayCast cuts each side short at the first solid block.
         */
        private static final int PULL_RANGE = 5;   // blocks behind (suction)
        private static final int PUSH_RANGE = 8;   // blocks in front (thrust)
        /**
         * This is added to the entity's existing motion on every powered tick, so it builds up. A
         * fan facing up adds 0.12 to Y velocity each tick.
         */
        private static final double FORCE = 0.12;  // velocity added per tick

        public FanBlock(BlockBehaviour.Properties properties) {
            super(properties);
            // Every block state has to define both properties. These defaults are the state before
            // placement sets them.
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
            // FACING is the opposite of the player's look direction (same as dispenser behavior).
            // Push is applied along FACING.
            return defaultBlockState()
                    .setValue(FACING, ctx.getNearestLookingDirection().getOpposite())
                    .setValue(POWERED, ctx.getLevel().hasNeighborSignal(ctx.getClickedPos()));
        }

        @Override
        public void neighborChanged(
                BlockState state, Level level, BlockPos pos,
                Block neighborBlock, Orientation orientation, boolean movedByPiston
        ) {
            // The tick loop runs only on the server. Client levels never schedule ticks here.
            if (level.isClientSide()) return;
            boolean powered = level.hasNeighborSignal(pos);
            if (powered != state.getValue(POWERED)) {
                level.setBlock(pos, state.setValue(POWERED, powered), Block.UPDATE_ALL);
                // Turning off needs no extra work here. The next tick sees POWERED false and does
                // not reschedule, so the loop stops itself.
                if (powered) {
                    // Signal just turned on — kick the scheduled tick loop
                    level.scheduleTick(pos, this, 1);
                }
            }
        }

        @Override
        public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
            // This ends the self-rescheduling loop once power is gone.
            if (!state.getValue(POWERED)) return;
            applyFanForce(state, level, pos);
            // Re-schedule to keep force applied every tick while powered
            level.scheduleTick(pos, this, 1);
        }

        @Override
        public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            // neighborChanged only starts the loop when power changes, so a fan placed already
            // powered has to start it here.
            if (!level.isClientSide() && state.getValue(POWERED)) {
                level.scheduleTick(pos, this, 1);
            }
        }

        // ── Force application ────────────────────────────────────────────────

        private void applyFanForce(BlockState state, ServerLevel level, BlockPos pos) {
            Direction facing = state.getValue(FACING);
            // Push forward along FACING
            int pushReach = rayCast(level, pos, facing, PUSH_RANGE);
            // A reach of 0 means a solid block sits right against that face, and that side is
            // skipped.
            if (pushReach >= 1) {
                AABB pushBox = buildBox(pos, facing, 1, pushReach);
                List<Entity> targets = level.getEntities((Entity) null, pushBox);
                Vec3 vel = new Vec3(facing.getStepX() * FORCE,
                                     facing.getStepY() * FORCE,
                                     facing.getStepZ() * FORCE);
                for (Entity e : targets) {
                    e.setDeltaMovement(e.getDeltaMovement().add(vel));
                    // Players move on their own client, so a server-side change to their motion
                    // only takes effect once this packet tells the client.
                    if (e instanceof ServerPlayer sp)
                        sp.connection.send(new ClientboundSetEntityMotionPacket(sp));
                }
            }

            // Pull toward fan from the blocks behind it
            Direction behind = facing.getOpposite();
            int pullReach = rayCast(level, pos, behind, PULL_RANGE);
            if (pullReach >= 1) {
                AABB pullBox = buildBox(pos, behind, 1, pullReach);
                List<Entity> targets = level.getEntities((Entity) null, pullBox);
                // The velocity uses facing, not behind. Entities behind the fan move toward it,
                // then through it into the push side.
                Vec3 vel = new Vec3(facing.getStepX() * FORCE,
                                     facing.getStepY() * FORCE,
                                     facing.getStepZ() * FORCE);
                for (Entity e : targets) {
                    e.setDeltaMovement(e.getDeltaMovement().add(vel));
                    if (e instanceof ServerPlayer sp)
                        sp.connection.send(new ClientboundSetEntityMotionPacket(sp));
                }
            }
        }

        /**
         * Returns how many empty blocks exist in the given direction before a solid block.
         * 0 means immediately blocked.
         */
        private int rayCast(ServerLevel level, BlockPos origin, Direction dir, int maxBlocks) {
            for (int i = 1; i <= maxBlocks; i++) {
                BlockPos check = origin.relative(dir, i);
                if (level.getBlockState(check).isSolid()) return i - 1;
            }
            return maxBlocks;
        }

        /**
         * Builds an AABB covering {@code reach} blocks starting {@code start} blocks
         * from {@code origin} in direction {@code dir}. Returns the origin's block box if reach < start.
         */
        private AABB buildBox(BlockPos origin, Direction dir, int start, int reach) {
            // applyFanForce only calls this with reach >= 1 == start, so it never hits this
            // branch.
            if (reach < start) return new AABB(origin); // degenerate
            // Perpendicular to dir the box is padded ±0.5 around the centre, one block wide. Along
            // dir there is no padding.
            double px = dir.getAxis() == Direction.Axis.X ? 0.0 : 0.5;
            double py = dir.getAxis() == Direction.Axis.Y ? 0.0 : 0.5;
            double pz = dir.getAxis() == Direction.Axis.Z ? 0.0 : 0.5;
            Vec3 base = Vec3.atCenterOf(origin);
            double x1 = base.x + dir.getStepX() * (start - 0.5) - px;
            double y1 = base.y + dir.getStepY() * (start - 0.5) - py;
            double z1 = base.z + dir.getStepZ() * (start - 0.5) - pz;
            // Along dir the box runs from the near face of block `start` to the far face of block
            // `reach`. Example: origin x=10, EAST, start 1, reach 3 gives x 11 to 14. For
            // negative steps the AABB constructor orders each min/max pair.
            double x2 = base.x + dir.getStepX() * (reach + 0.5) + px;
            double y2 = base.y + dir.getStepY() * (reach + 0.5) + py;
            double z2 = base.z + dir.getStepZ() * (reach + 0.5) + pz;
            return new AABB(x1, y1, z1, x2, y2, z2);
        }
    }

    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.REDSTONE_BLOCKS).register(content -> {
            content.accept(BLOCK.asItem());
        });
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> blockFactory,
                                  BlockBehaviour.Properties settings, boolean shouldRegisterItem) {
        // Create a registry key for the block
        ResourceKey<Block> blockKey = keyOfBlock(name);
        // Create the block instance
        Block block = blockFactory.apply(settings.setId(blockKey));

        // Sometimes, you may not want to register an item for the block. Eg: if it's a technical block like `minecraft:air` or `minecraft:end_gateway`
        if (shouldRegisterItem) {
            ResourceKey<Item> itemKey = keyOfItem(name);

            // useBlockDescriptionPrefix makes the item use the block's translation key, so one
            // lang entry names both.
            BlockItem blockItem = new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
            // Log all registered blocks for debugging purpose
            Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);
            Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
        }
        // Log all registered blocks for debugging purpose
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        // The block and item keys share the same path in the "beyondvanilla" namespace.
        return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
    }

    private static ResourceKey<Block> keyOfBlock(String name) {
        return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }

    private static ResourceKey<Item> keyOfItem(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }
}
