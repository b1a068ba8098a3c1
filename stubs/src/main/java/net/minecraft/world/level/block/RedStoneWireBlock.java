// Stand-in for Minecraft's net.minecraft.world.level.block.RedStoneWireBlock, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.*;
import net.minecraft.world.level.redstone.Orientation;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Vanilla redstone dust: sits on a sturdy top face, connects to dust (also one step up/down) and signal sources, and
 * carries power from its network's sources, losing 1 per wire. Each change recomputes the whole connected network
 * from its sources (so removing a source drops the line to 0).
 */
public class RedStoneWireBlock extends Block {
    public static final EnumProperty<RedstoneSide> NORTH = BlockStateProperties.NORTH_REDSTONE, EAST = BlockStateProperties.EAST_REDSTONE,
            SOUTH = BlockStateProperties.SOUTH_REDSTONE, WEST = BlockStateProperties.WEST_REDSTONE;
    public static final IntegerProperty POWER = BlockStateProperties.POWER;
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 1, 16);
    private boolean shouldSignal = true, updating;

    public RedStoneWireBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(NORTH, RedstoneSide.NONE).setValue(EAST, RedstoneSide.NONE)
                .setValue(SOUTH, RedstoneSide.NONE).setValue(WEST, RedstoneSide.NONE).setValue(POWER, 0));
    }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(NORTH, EAST, SOUTH, WEST, POWER); }
    public static EnumProperty<RedstoneSide> side(Direction d) {
        return switch (d) { case NORTH -> NORTH; case SOUTH -> SOUTH; case EAST -> EAST; case WEST -> WEST; default -> throw new IllegalArgumentException("" + d); };
    }
    /**
     * Every state gets this full-width flat box; Minecraft's dust builds its outline from a dot
     * plus one arm per connected side, rising up walls for UP.
     */
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    /**
     * Only a sturdy top face counts here; Minecraft's dust may also sit on a hopper.
     */
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) { return connections(defaultBlockState(), ctx.getLevel(), ctx.getClickedPos()); }

    private BlockState connections(BlockState state, BlockGetter level, BlockPos pos) {
        boolean openAbove = !level.getBlockState(pos.above()).isRedstoneConductor(level, pos.above());
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos sp = pos.relative(d);
            BlockState s = level.getBlockState(sp);
            RedstoneSide side = RedstoneSide.NONE;
            // Any DiodeBlock joins only along its FACING axis here; in Minecraft that holds only
            // for the repeater, and an observer joins only on its facing side.
            if (s.is(this) || (s.isSignalSource() && !(s.getBlock() instanceof DiodeBlock && s.getValue(DiodeBlock.FACING).getAxis() != d.getAxis()))) side = RedstoneSide.SIDE;
            else if (openAbove && s.isFaceSturdy(level, sp, Direction.UP) && level.getBlockState(sp.above()).is(this)) side = RedstoneSide.UP;
            else if (!s.isRedstoneConductor(level, sp) && level.getBlockState(sp.below()).is(this)) side = RedstoneSide.SIDE;
            state = state.setValue(side(d), side);
        }
        // A wire with no connections stays a dot here; Minecraft fills in the cross, every side
        // SIDE, for such a wire and lets use toggle between dot and cross.
        return state;
    }
    @Override protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction d, BlockPos np, BlockState ns, RandomSource r) {
        if (d == Direction.DOWN && !canSurvive(state, level, pos)) return Blocks.AIR.defaultBlockState();
        return connections(state, level, pos);
    }

    private List<BlockPos> wireNeighbors(Level level, BlockPos pos) {
        List<BlockPos> out = new ArrayList<>();
        boolean openAbove = !level.getBlockState(pos.above()).isRedstoneConductor(level, pos.above());
        for (Direction d : Direction.Plane.HORIZONTAL) {
            BlockPos sp = pos.relative(d);
            BlockState s = level.getBlockState(sp);
            if (s.is(this)) out.add(sp);
            else {
                if (openAbove && level.getBlockState(sp.above()).is(this)) out.add(sp.above());
                if (!s.isRedstoneConductor(level, sp) && level.getBlockState(sp.below()).is(this)) out.add(sp.below());
            }
        }
        return out;
    }

    /** Recomputes the whole network containing start from its external sources. */
    private void updateNetwork(Level level, BlockPos start) {
        if (updating || !level.getBlockState(start).is(this)) return;
        updating = true;
        try {
            Map<BlockPos, Integer> power = new HashMap<>();
            ArrayDeque<BlockPos> queue = new ArrayDeque<>();
            power.put(start, 0);
            queue.add(start);
            List<BlockPos> all = new ArrayList<>();
            while (!queue.isEmpty()) {
                BlockPos p = queue.poll();
                all.add(p);
                for (BlockPos n : wireNeighbors(level, p)) if (power.putIfAbsent(n, 0) == null) queue.add(n);
            }
            shouldSignal = false;
            for (BlockPos p : all) { power.put(p, level.getBestNeighborSignal(p)); if (power.get(p) > 0) queue.add(p); }
            shouldSignal = true;
            while (!queue.isEmpty()) {
                BlockPos p = queue.poll();
                int next = power.get(p) - 1;
                for (BlockPos n : wireNeighbors(level, p)) if (power.getOrDefault(n, 15) < next) { power.put(n, next); queue.add(n); }
            }
            List<BlockPos> changed = new ArrayList<>();
            for (BlockPos p : all) {
                BlockState s = level.getBlockState(p);
                int v = Math.max(0, Math.min(15, power.get(p)));
                if (s.getValue(POWER) != v) { level.setBlock(p, s.setValue(POWER, v), Block.UPDATE_CLIENTS); changed.add(p); }
            }
            for (BlockPos p : changed) {
                level.updateNeighborsAt(p, this);
                for (Direction d : Direction.values()) level.updateNeighborsAt(p.relative(d), this);
            }
        } finally {
            shouldSignal = true;
            updating = false;
        }
    }

    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) {
        if (old.is(this) || level.isClientSide()) return;
        updateNetwork(level, pos);
        for (Direction d : Direction.values()) level.updateNeighborsAt(pos.relative(d), this);
    }
    @Override protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean moved) {
        for (Direction d : Direction.values()) level.updateNeighborsAt(pos.relative(d), this);
        for (Direction d : Direction.values()) { updateNetwork(level, pos.relative(d)); updateNetwork(level, pos.relative(d).above()); updateNetwork(level, pos.relative(d).below()); }
    }
    @Override protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, Orientation o, boolean moved) {
        // Neighbour changes that arrive while a recompute is running are dropped here, including
        // removal for lost support; Minecraft's dust handles each one.
        if (level.isClientSide() || updating) return;
        if (!state.canSurvive(level, pos)) { Block.dropResources(state, level, pos); level.removeBlock(pos, false); return; }
        updateNetwork(level, pos);
    }
    @Override protected boolean isSignalSource(BlockState state) { return shouldSignal; }
    @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        if (!shouldSignal || direction == Direction.DOWN) return 0;
        int p = state.getValue(POWER);
        if (p == 0 || direction == Direction.UP) return p;
        boolean any = false;
        for (Direction d : Direction.Plane.HORIZONTAL) any |= state.getValue(side(d)).isConnected();
        return !any || state.getValue(side(direction.getOpposite())).isConnected() ? p : 0;
    }
    @Override protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return shouldSignal ? getSignal(state, level, pos, direction) : 0; }
}
