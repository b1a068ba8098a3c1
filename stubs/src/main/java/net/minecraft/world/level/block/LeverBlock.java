// Stand-in for Minecraft's net.minecraft.world.level.block.LeverBlock, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.BlockHitResult;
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

/** A lever on a floor, wall or ceiling: use toggles POWERED; powered it gives 15 weak all round and 15 strong into its support. */
public class LeverBlock extends Block {
    public static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<AttachFace> FACE = BlockStateProperties.ATTACH_FACE;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    public LeverBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(FACE, AttachFace.WALL).setValue(POWERED, false));
    }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(FACING, FACE, POWERED); }
    /**
     * One box for every FACE and FACING; Minecraft's lever shape follows where it is attached.
     */
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Block.box(5, 0, 4, 11, 6, 12); }
    /** The direction from the lever to the block it hangs on is getConnectedDirection().getOpposite(). */
    public static Direction getConnectedDirection(BlockState state) {
        return switch (state.getValue(FACE)) { case FLOOR -> Direction.UP; case CEILING -> Direction.DOWN; default -> state.getValue(FACING); };
    }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Direction face = ctx.getClickedFace();
        // Trusts the clicked face without checking support; Minecraft tries the looked-at
        // directions in turn and refuses placement when none can hold the lever.
        AttachFace attach = face == Direction.UP ? AttachFace.FLOOR : face == Direction.DOWN ? AttachFace.CEILING : AttachFace.WALL;
        Direction facing = attach == AttachFace.WALL ? face : ctx.getHorizontalDirection();
        return defaultBlockState().setValue(FACE, attach).setValue(FACING, facing);
    }
    /**
     * No updateShape uses this, so losing the support leaves the lever in place; Minecraft then
     * breaks it.
     */
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction d = getConnectedDirection(state);
        BlockPos support = pos.relative(d.getOpposite());
        return level.getBlockState(support).isFaceSturdy(level, support, d);
    }
    @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        pull(state, level, pos);
        return InteractionResult.SUCCESS;
    }
    public BlockState pull(BlockState state, Level level, BlockPos pos) {
        state = state.cycle(POWERED);
        level.setBlock(pos, state, Block.UPDATE_ALL);
        // Minecraft also updates the neighbours of pos itself here.
        level.updateNeighborsAt(pos.relative(getConnectedDirection(state).getOpposite()), this);
        return state;
    }
    @Override protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel level, BlockPos pos, boolean moved) {
        if (state.getValue(POWERED)) { level.updateNeighborsAt(pos, this); level.updateNeighborsAt(pos.relative(getConnectedDirection(state).getOpposite()), this); }
    }
    @Override protected boolean isSignalSource(BlockState state) { return true; }
    @Override protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) { return state.getValue(POWERED) ? 15 : 0; }
    @Override protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.getValue(POWERED) && getConnectedDirection(state) == direction ? 15 : 0;
    }
}
