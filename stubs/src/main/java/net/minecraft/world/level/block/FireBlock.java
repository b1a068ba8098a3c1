// Stand-in for Minecraft's net.minecraft.world.level.block.FireBlock, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Fire: survives on a sturdy top face, re-ticks every 30-39 ticks while it survives (no spreading or ageing). */
public class FireBlock extends Block {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_15;
    private static final VoxelShape SHAPE = Block.box(0, 0, 0, 16, 1, 16);

    public FireBlock(BlockBehaviour.Properties properties) { super(properties); registerDefaultState(stateDefinition.any().setValue(AGE, 0)); }
    /**
     * Only AGE here; Minecraft's fire also carries NORTH, EAST, SOUTH, WEST and UP for the faces
     * it burns on.
     */
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(AGE); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return SHAPE; }
    /**
     * Only a sturdy floor keeps it here; Minecraft's fire also survives beside a flammable block.
     */
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP);
    }
    @Override protected BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess ticks, BlockPos pos, Direction d, BlockPos np, BlockState ns, RandomSource r) {
        return canSurvive(state, level, pos) ? state : Blocks.AIR.defaultBlockState();
    }
    /** Vanilla part: fire that cannot survive goes out at once; otherwise its tick is scheduled. */
    @Override protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        // No portal lighting here; Minecraft's fire may first open a nether portal at this spot.
        if (!oldState.is(state.getBlock()) && !state.canSurvive(level, pos)) { level.removeBlock(pos, false); return; }
        level.scheduleTick(pos, this, 30 + level.getRandom().nextInt(10));
    }
    @Override protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        if (!state.canSurvive(level, pos)) { level.removeBlock(pos, false); return; }
        level.scheduleTick(pos, this, 30 + random.nextInt(10));
    }
}
