// Stand-in for Minecraft's net.minecraft.world.level.block.LiquidBlock, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A fluid as a block: LEVEL 0 is the source, 1..7 flowing, 8+ falling (flow is not simulated). */
public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
    protected final FlowingFluid fluid;
    /**
     * Nothing here schedules a fluid tick or mixes fluids; Minecraft's LiquidBlock does both on
     * placement and on neighbour change, hardening lava touched by water into obsidian or
     * cobblestone.
     */
    public LiquidBlock(FlowingFluid fluid, BlockBehaviour.Properties properties) { super(properties); this.fluid = fluid; registerDefaultState(stateDefinition.any().setValue(LEVEL, 0)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LEVEL); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return Shapes.empty(); }
    @Override protected FluidState getFluidState(BlockState state) {
        int l = state.getValue(LEVEL);
        return l == 0 ? fluid.getSource(false) : fluid.getFlowing(l >= 8 ? 8 : 8 - l, l >= 8);
    }
}
