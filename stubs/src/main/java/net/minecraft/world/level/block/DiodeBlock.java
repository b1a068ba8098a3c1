// Stand-in for Minecraft's net.minecraft.world.level.block.DiodeBlock, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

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
 * A one-way gate on a sturdy floor: takes its input from the block at pos + FACING and, getDelay ticks after the
 * input changes, powers the block at pos - FACING (15 weak and strong).
 */
public abstract class DiodeBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    protected DiodeBlock(BlockBehaviour.Properties properties) { super(properties); }
    protected abstract int getDelay(BlockState state);
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Block.box(0, 0, 0, 16, 2, 16); }
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP); }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) { return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite()); }
    protected int getInputSignal(Level level, BlockPos pos, BlockState state) {
        Direction f = state.getValue(FACING);
        // Reads only getSignal; Minecraft also takes the POWER of redstone dust at that spot when
        // it is higher.
        return level.getSignal(pos.relative(f), f);
    }
    protected boolean shouldTurnOn(Level level, BlockPos pos, BlockState state) { return getInputSignal(level, pos, state) > 0; }
    @Override protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, Orientation o, boolean moved) {
        if (!state.canSurvive(level, pos)) { Block.dropResources(state, level, pos); level.removeBlock(pos, false); return; }
        // Nothing here handles a locked diode, and no tick priority is set; Minecraft skips a
        // locked diode and schedules with a priority chosen by what it faces.
        if (state.getValue(POWERED) != shouldTurnOn(level, pos, state) && !level.hasScheduledTick(pos, this)) level.scheduleTick(pos, this, getDelay(state));
    }
    @Override protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        boolean on = shouldTurnOn(level, pos, state);
        if (on != state.getValue(POWERED)) {
            // Turns straight off once input is gone; Minecraft, after switching on, schedules one
            // more tick if the input has already dropped, so a short pulse still lasts getDelay
            // ticks.
            level.setBlock(pos, state.setValue(POWERED, on), Block.UPDATE_CLIENTS);
            updateNeighborsInFront(level, pos, state);
        }
    }
    protected void updateNeighborsInFront(Level level, BlockPos pos, BlockState state) {
        BlockPos front = pos.relative(state.getValue(FACING).getOpposite());
        level.neighborChanged(front, this, null);
        level.updateNeighborsAtExceptFromFacing(front, this, state.getValue(FACING), null);
    }
    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) {
        if (!old.is(this)) updateNeighborsInFront(level, pos, state);
    }
    @Override protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean moved) { updateNeighborsInFront(level, pos, state); }
    @Override protected boolean isSignalSource(BlockState state) { return true; }
    @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(POWERED) && state.getValue(FACING) == direction ? 15 : 0;
    }
    @Override protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return getSignal(state, level, pos, direction); }
    @Override protected BlockState rotate(BlockState state, Rotation rotation) { return state.setValue(FACING, rotation.rotate(state.getValue(FACING))); }
    @Override protected BlockState mirror(BlockState state, Mirror mirror) { return state.rotate(mirror.getRotation(state.getValue(FACING))); }
}
