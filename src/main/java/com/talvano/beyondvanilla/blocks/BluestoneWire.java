package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DiodeBlock;
import net.minecraft.world.level.block.RedStoneWireBlock;
import net.minecraft.world.level.block.RedstoneWallTorchBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.RedstoneSide;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Registers one bluestone wire block with its item and adds the item to the redstone tab. The
 * nested block class computes its own power network and does not extend vanilla dust.
 */
public class BluestoneWire {
    /**
     * Runs during class initialization, so the block and its item are registered the first time
     * this class is touched, for example by calling initialize.
     */
    public static final Block BLOCK = register(
            "bluestone_wire",
            BluestoneWireBlock::new,
            BlockBehaviour.Properties.of()
                    .noCollision()
                    .instabreak()
                    .sound(SoundType.STONE)
                    .pushReaction(PushReaction.DESTROY),
            true
    );

    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.REDSTONE_BLOCKS).register(itemGroup -> {
            itemGroup.accept(BLOCK.asItem());
        });
    }

    /**
     * The key is set on the properties before the factory runs, so the block is built already
     * carrying its id. With shouldRegisterItem false, only the block is registered.
     */
    private static Block register(String name, Function<BlockBehaviour.Properties, Block> blockFactory, BlockBehaviour.Properties settings, boolean shouldRegisterItem) {
        ResourceKey<Block> blockKey = keyOfBlock(name);
        Block block = blockFactory.apply(settings.setId(blockKey));

        if (shouldRegisterItem) {
            ResourceKey<Item> itemKey = keyOfItem(name);
            // useBlockDescriptionPrefix makes the item take its name from the block's translation
            // key.
            BlockItem blockItem = new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
            Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);
            Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
        }

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
    }

    private static ResourceKey<Block> keyOfBlock(String name) {
        return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }

    private static ResourceKey<Item> keyOfItem(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }

    /**
     * Only vanilla redstone dust is excluded. Every other signal source still connects to and
     * feeds bluestone.
     */
    private static boolean isExcludedSource(Block block) {
        return block instanceof RedStoneWireBlock;
    }

    public static boolean isBluestoneWire(Block block) {
        return block instanceof BluestoneWireBlock;
    }

    public static class BluestoneWireBlock extends Block {
        public static final IntegerProperty POWER = IntegerProperty.create("power", 0, 15);

        public static final EnumProperty<RedstoneSide> NORTH = BlockStateProperties.NORTH_REDSTONE;
        public static final EnumProperty<RedstoneSide> EAST = BlockStateProperties.EAST_REDSTONE;
        public static final EnumProperty<RedstoneSide> SOUTH = BlockStateProperties.SOUTH_REDSTONE;
        public static final EnumProperty<RedstoneSide> WEST = BlockStateProperties.WEST_REDSTONE;

        private static final VoxelShape SHAPE_FLAT = Block.box(0, 0, 0, 16, 1, 16);

        /**
         * One block object serves every placed wire in every level, so these flags are shared by
         * all wires rather than held per position.
         */
        private boolean updatingPower = false; // reentrancy guard
        private boolean computingExternalSignal = false; // makes wires emit nothing while external power is being queried

        public BluestoneWireBlock(BlockBehaviour.Properties properties) {
            super(properties);
            this.registerDefaultState(this.stateDefinition.any()
                    .setValue(POWER, 0)
                    .setValue(NORTH, RedstoneSide.NONE)
                    .setValue(EAST, RedstoneSide.NONE)
                    .setValue(SOUTH, RedstoneSide.NONE)
                    .setValue(WEST, RedstoneSide.NONE));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(POWER, NORTH, EAST, SOUTH, WEST);
        }

        @Override
        public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
            return SHAPE_FLAT;
        }

        /**
         * Needs a sturdy top face on the block below. neighborChanged removes the wire once this
         * stops holding.
         */
        @Override
        public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
            BlockState below = level.getBlockState(pos.below());
            return below.isFaceSturdy(level, pos.below(), Direction.UP);
        }

        @Override
        public BlockState getStateForPlacement(BlockPlaceContext ctx) {
            // Side connections are read from the neighbors at placement time.
            return updateConnections(this.defaultBlockState(), ctx.getLevel(), ctx.getClickedPos());
        }

        @Override
        public boolean isSignalSource(BlockState state) {
            // True for every state, power 0 included.
            return true;
        }

        /**
         * Weak power only. Returns 0 while a recompute is reading external sources, and when
         * vanilla dust lies on either side along the queried axis, so adjacent dust reads nothing
         * from this wire.
         */
        @Override
        public int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            // While computing external signal (wire query), don't leak wire->other strength
            if (computingExternalSignal) return 0;

            // Emit nothing when vanilla redstone dust lies on either side along this direction.
            if (facesRedstoneWire(level, pos, direction)) return 0;

            // If the neighbor block is a redstone dust, do not propagate strength
            BlockState neigh = level.getBlockState(pos.relative(direction));
            if (neigh.getBlock() instanceof RedStoneWireBlock) return 0;

            // Otherwise emit this wire's power (written by recomputeNetwork)
            return state.getValue(POWER);
        }

        @Override
        public int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
            // All output goes through getSignal. This wire never gives strong power.
            return 0;
        }

        private boolean facesRedstoneWire(BlockGetter level, BlockPos pos, Direction direction) {
            // True if the neighbor in the given direction or the one on the opposite side is a redstone dust.
            BlockPos neighborPos = pos.relative(direction);
            return (level.getBlockState(neighborPos).getBlock() instanceof RedStoneWireBlock)
                    || (level.getBlockState(pos.relative(direction.getOpposite())).getBlock() instanceof RedStoneWireBlock);
        }

        // ------------------------ BlockUpdates / Power Network ------------------------

        @Override
        public void neighborChanged(BlockState state, Level level, BlockPos pos, Block neighborBlock, Orientation orientation, boolean movedByPiston) {
            // World changes happen only on the server. Clients receive the resulting states.
            if (level.isClientSide()) return;

            // An unsupported wire drops its item and is removed.
            if (!state.canSurvive(level, pos)) {
                this.dropResources(state, level, pos);
                level.removeBlock(pos, false);
                return;
            }

            // Set while recomputeNetwork runs. The neighbor updates it sends land here and must
            // not start a nested recompute.
            if (updatingPower) return;

            BlockState updatedConnections = updateConnections(state, level, pos);
            if (updatedConnections != state) {
                // UPDATE_CLIENTS only, so the new connection flags reach clients without another
                // round of neighbor updates.
                level.setBlock(pos, updatedConnections, Block.UPDATE_CLIENTS);
            }
            // Runs even when connections are unchanged, because the change may be an external
            // source switching.
            recomputeNetwork(level, pos);
        }

        @Override
        public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
            if (level.isClientSide()) return;
            // State changes of this same block also reach onPlace. Only a newly placed block
            // triggers the refresh and recompute.
            if (oldState.getBlock() != state.getBlock()) {
                refreshConnectionsAround(level, pos);
                recomputeNetwork(level, pos);
            }
        }

        /**
         * The position no longer holds this wire here, so the refresh and recompute below see it
         * as gone.
         */
        @Override
        protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean movedByPiston) {
            // Refresh connection flags on the surrounding wires,
            // then notify neighbors so components depending on our presence update.
            refreshConnectionsAround(level, pos);

            // Standard neighbor updates
            for (Direction dir : Direction.values()) {
                level.updateNeighborsAt(pos.relative(dir), this);
            }

            // Recompute any neighboring wire networks to cut power properly.
            for (Direction dir : Direction.values()) {
                BlockPos n = pos.relative(dir);
                if (level.getBlockState(n).getBlock() instanceof BluestoneWireBlock) {
                    // Each adjacent wire gets its own pass, because removing this one may have
                    // split its network into separate parts.
                    recomputeNetwork(level, n);
                }
            }
        }

        // ------------------------ Connection helpers ------------------------

        private void refreshConnectionsAround(Level level, BlockPos pos) {
            // Covers the same level plus one block up and one block down on each side. Those are
            // the spots a stepped connection can reach.
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                refreshConnectionAt(level, pos.relative(dir));
                refreshConnectionAt(level, pos.relative(dir).above());
                refreshConnectionAt(level, pos.relative(dir).below());
            }
        }

        private void refreshConnectionAt(Level level, BlockPos pos) {
            BlockState state = level.getBlockState(pos);
            if (state.getBlock() instanceof BluestoneWireBlock) {
                level.setBlock(pos, updateConnections(state, level, pos), Block.UPDATE_CLIENTS);
                // Tells the refreshed wire's own neighbors, since its connection flags may have
                // changed.
                level.updateNeighborsAt(pos, this);
            }
        }

        private BlockState updateConnections(BlockState state, BlockGetter level, BlockPos pos) {
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                state = state.setValue(propertyFor(dir), connectionOnSide(level, pos, dir));
            }
            return state;
        }

        /**
         * Only horizontal directions are valid. Every caller iterates Direction.Plane.HORIZONTAL.
         */
        private static EnumProperty<RedstoneSide> propertyFor(Direction dir) {
            return switch (dir) {
                case NORTH -> NORTH;
                case SOUTH -> SOUTH;
                case EAST -> EAST;
                case WEST -> WEST;
                default -> throw new IllegalArgumentException("Not horizontal: " + dir);
            };
        }

        /**
         * Checks run in order and the first match wins: wire, diode, other signal source, upper
         * step, lower step. A lower step reports SIDE; only an upper step reports UP.
         */
        private RedstoneSide connectionOnSide(BlockGetter level, BlockPos pos, Direction dir) {
            BlockPos side = pos.relative(dir);
            BlockState sideState = level.getBlockState(side);

            // Always connect to other bluestone wires
            if (sideState.getBlock() instanceof BluestoneWireBlock) {
                return RedstoneSide.SIDE;
            }

            // Connect to all diodes (repeaters & comparators)
            if (sideState.getBlock() instanceof DiodeBlock) {
                return RedstoneSide.SIDE;
            }

            // Connect to other signal sources, except vanilla redstone wire
            if (sideState.isSignalSource() && !isExcludedSource(sideState.getBlock())) {
                return RedstoneSide.SIDE;
            }

            // Upper stepped connection (only when nothing sturdy is above us, to bluestone resting on top of the side block)
            boolean openAbove = !level.getBlockState(pos.above()).isFaceSturdy(level, pos.above(), Direction.DOWN);
            if (openAbove) {
                BlockPos sideUp = side.above();
                BlockState sideUpState = level.getBlockState(sideUp);
                if (sideUpState.getBlock() instanceof BluestoneWireBlock) {
                    boolean sideCanSupportWire = sideState.isFaceSturdy(level, side, Direction.UP);
                    if (sideCanSupportWire) {
                        return RedstoneSide.UP;
                    }
                }
            }

            // Lower stepped connection (only if the neighbor is not a full top, and the block below it is bluestone)
            boolean sideHasNoSolidTop = !sideState.isFaceSturdy(level, side, Direction.UP);
            if (sideHasNoSolidTop) {
                if (level.getBlockState(side.below()).getBlock() instanceof BluestoneWireBlock) {
                    return RedstoneSide.SIDE;
                }
            }

            return RedstoneSide.NONE;
        }

        // ------------------------ Network / power recompute (BFS) ------------------------

        /**
         * Compute power for only the connected bluestone component that contains `start`.
         * Each wire takes the larger of its external signal and its strongest wire neighbor minus one;
         * changes propagate breadth-first, then neighbors are updated once per changed wire.
         */
        private void recomputeNetwork(Level level, BlockPos start) {
            BlockState startState = level.getBlockState(start);
            if (!(startState.getBlock() instanceof BluestoneWireBlock)) return;

            // Every wire of the network is queued once; a wire whose power changed queues its
            // neighbors again, unless they are already waiting.
            Queue<BlockPos> updateQueue = new ArrayDeque<>();
            Set<BlockPos> visited = new HashSet<>();
            updateQueue.add(start);
            visited.add(start);

            List<BlockPos> updatedPositions = new ArrayList<>();

            // Set before the first write so that neighborChanged calls caused by this pass return
            // early. The finally block resets it even on an exception.
            updatingPower = true;
            try {
                // Power comes from the sources alone: clear the whole network first, so the walk
                // below builds it up again from the wires next to a source.
                Queue<BlockPos> network = new ArrayDeque<>(updateQueue);
                while (!network.isEmpty()) {
                    BlockPos p = network.poll();
                    BlockState s = level.getBlockState(p);
                    if (s.getValue(POWER) != 0) {
                        level.setBlock(p, s.setValue(POWER, 0), Block.UPDATE_CLIENTS);
                        updatedPositions.add(p);
                    }
                    for (BlockPos n : wireNeighbors(level, p)) {
                        if (visited.add(n)) {
                            network.add(n);
                            updateQueue.add(n);
                        }
                    }
                }

                while (!updateQueue.isEmpty()) {
                    BlockPos currentPos = updateQueue.poll();

                    BlockState currentState = level.getBlockState(currentPos);
                    if (!(currentState.getBlock() instanceof BluestoneWireBlock)) continue;

                    int oldPower = currentState.getValue(POWER);

                    // External sources
                    computingExternalSignal = true;
                    int externalSig = externalSignal(level, currentPos);
                    computingExternalSignal = false;

                    // Neighbor wire seeds with decay
                    int maxWireSig = 0;
                    // Example: wire neighbors at 12 and 9 with no external power give max(11, 8) =
                    // 11. A source of 15 next to a line of wires yields 15, 14, 13 down the line.
                    for (BlockPos neighbor : wireNeighbors(level, currentPos)) {
                        BlockState nState = level.getBlockState(neighbor);
                        if (nState.getBlock() instanceof BluestoneWireBlock) {
                            maxWireSig = Math.max(maxWireSig, nState.getValue(POWER) - 1);
                        }
                    }

                    int newPower = Math.max(externalSig, maxWireSig);
                    // Guarantees a value inside POWER's 0..15 range before setValue.
                    newPower = Math.max(0, Math.min(15, newPower));

                    if (oldPower != newPower) {
                        // Neighbor updates are deferred to the pass below
                        level.setBlock(currentPos, currentState.setValue(POWER, newPower), Block.UPDATE_CLIENTS);
                        updatedPositions.add(currentPos);

                        for (BlockPos neighbor : wireNeighbors(level, currentPos)) {
                            if (!updateQueue.contains(neighbor)) {
                                updateQueue.add(neighbor);
                            }
                        }
                    }
                }

                // ---- Single consolidated update pass (final state) ----
                for (BlockPos pos : updatedPositions) {
                    // Update neighbors so that lamps/dust/observers pick up the new signal
                    level.updateNeighborsAt(pos, this);
                    for (Direction dir : Direction.values()) {
                        level.updateNeighborsAt(pos.relative(dir), this);
                    }
                    // Explicit update for block below
                    BlockPos belowPos = pos.below();
                    // A null orientation passes no direction information.
                    level.neighborChanged(belowPos, this, null);
                }

            } finally {
                updatingPower = false;
            }
        }

        /** Find wire neighbors based on connections: check direct neighbors and stepped up/down cases. */
        private List<BlockPos> wireNeighbors(Level level, BlockPos pos) {
            List<BlockPos> result = new ArrayList<>();
            // Uses the same stepped-link tests as connectionOnSide but returns only bluestone
            // positions, so power follows wire-to-wire links.
            boolean openAbove = !level.getBlockState(pos.above()).isFaceSturdy(level, pos.above(), Direction.DOWN);

            for (Direction dir : Direction.Plane.HORIZONTAL) {
                BlockPos side = pos.relative(dir);
                BlockState sideState = level.getBlockState(side);
                if (sideState == null) continue;
                if (sideState.getBlock() instanceof BluestoneWireBlock) {
                    result.add(side);
                    continue;
                }

                // Step-up connection (only allowed when space above us is open)
                if (openAbove) {
                    BlockPos sideUp = side.above();
                    BlockState sideUpState = level.getBlockState(sideUp);
                    if (sideUpState != null && sideUpState.getBlock() instanceof BluestoneWireBlock) {
                        boolean sideCanSupportWire = sideState.isFaceSturdy(level, side, Direction.UP); // side has top
                        if (sideCanSupportWire) {
                            result.add(sideUp);
                        }
                    }
                }

                // Step-down connection (only if the neighbor is not a full top, and the block below it is bluestone)
                boolean sideHasNoSolidTop = !sideState.isFaceSturdy(level, side, Direction.UP);
                if (sideHasNoSolidTop) {
                    BlockPos sideDown = side.below();
                    BlockState sideDownState = level.getBlockState(sideDown);
                    if (sideDownState != null && sideDownState.getBlock() instanceof BluestoneWireBlock) {
                        result.add(sideDown);
                    }
                }
            }
            return result;
        }

        /** Compute external power at pos (exclude other wires). Uses getSignal and getDirectSignalTo. */
        private int externalSignal(Level level, BlockPos pos) {
            int best = 0;

            for (Direction dir : Direction.values()) {
                BlockPos neighborPos = pos.relative(dir);
                BlockState neighborState = level.getBlockState(neighborPos);
                if (neighborState == null) continue;
                Block neighborBlock = neighborState.getBlock();
                if (neighborBlock instanceof BluestoneWireBlock) continue;
                if (isExcludedSource(neighborBlock)) continue;

                // Every neighbor is queried with the direction from this wire toward it, as the
                // host asks a signal source; diodes too.
                int sig = neighborState.getSignal(level, neighborPos, dir);

                // wall-torch-specific: rely on LIT property
                if (neighborBlock instanceof RedstoneWallTorchBlock) {
                    // A lit wall torch counts as a full 15, whatever getSignal returned.
                    if (neighborState.hasProperty(RedstoneWallTorchBlock.LIT) &&
                            neighborState.getValue(RedstoneWallTorchBlock.LIT)) {
                        sig = 15;
                    }
                }

                if (sig > best) best = sig;

                // Only count direct-hard power when neighbor is a redstone-conductive block
                if (neighborState.isRedstoneConductor(level, neighborPos)) {
                    int hardPowered = level.getDirectSignalTo(neighborPos);
                    // If a vanilla redstone wire is directly on top of the source, ignore hard-power from that source
                    BlockState aboveNeighborState = level.getBlockState(neighborPos.above());
                    // Example: a block that carries dust on top and is also strongly powered by a
                    // repeater contributes 0 hard power here.
                    if (aboveNeighborState != null && aboveNeighborState.getBlock() instanceof RedStoneWireBlock) {
                        hardPowered = 0;
                    }
                    if (hardPowered > best) best = hardPowered;
                }
            }

            return best;
        }

    }
}
