// Stand-in for Minecraft's net.minecraft.world.level.block.RedstoneTorchBlock, written for this mod from its callers; not Mojang's code.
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

/** A standing redstone torch: LIT unless the block below is powered (switches 2 ticks after a change). */
public class RedstoneTorchBlock extends Block {
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public RedstoneTorchBlock(BlockBehaviour.Properties properties) { super(properties); registerDefaultState(stateDefinition.any().setValue(LIT, true)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LIT); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Block.box(6, 0, 6, 10, 10, 10); }
    /** Direction from the torch to the block it stands on. */
    protected Direction attachedTo(BlockState state) { return Direction.DOWN; }
    protected boolean hasNeighborSignal(Level level, BlockPos pos, BlockState state) {
        Direction d = attachedTo(state);
        return level.hasSignal(pos.relative(d), d);
    }
    /**
     * Needs the block below to have a fully sturdy top face, while Minecraft's standing torch
     * needs only centre support and so can stand on fences and walls.
     */
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction d = attachedTo(state);
        return level.getBlockState(pos.relative(d)).isFaceSturdy(level, pos.relative(d), d.getOpposite());
    }
    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) {
        for (Direction d : Direction.values()) level.updateNeighborsAt(pos.relative(d), this);
    }
    @Override protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean moved) {
        for (Direction d : Direction.values()) level.updateNeighborsAt(pos.relative(d), this);
    }
    @Override protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block block, Orientation o, boolean moved) {
        if (state.getValue(LIT) == hasNeighborSignal(level, pos, state) && !level.hasScheduledTick(pos, this)) level.scheduleTick(pos, this, 2);
    }
    /**
     * There is no burnout: Minecraft's torch stops relighting after toggling too often in a short
     * time, while this one follows its input on every tick.
     */
    @Override protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        boolean powered = hasNeighborSignal(level, pos, state);
        if (state.getValue(LIT) == powered) level.setBlock(pos, state.setValue(LIT, !powered), Block.UPDATE_ALL);
    }
    @Override protected boolean isSignalSource(BlockState state) { return true; }
    @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(LIT) && attachedTo(state) != direction.getOpposite() ? 15 : 0;
    }
    @Override protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return direction == Direction.DOWN ? getSignal(state, level, pos, direction) : 0;
    }
}
