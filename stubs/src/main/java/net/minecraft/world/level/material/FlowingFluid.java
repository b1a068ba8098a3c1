// Stand-in for Minecraft's net.minecraft.world.level.material.FlowingFluid, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.material;

import java.util.function.Supplier;
import net.minecraft.world.level.block.state.BlockState;

/** A source and a flowing variant sharing one block; flow itself is not simulated. */
public class FlowingFluid extends Fluid {
    private final Supplier<BlockState> block;
    FlowingFluid other;

    FlowingFluid(String name, int tickDelay, boolean source, Supplier<BlockState> block) {
        super(name, tickDelay, source);
        this.block = block;
    }
    public FluidState getSource(boolean falling) { return (defaultFluidState().isSource() ? this : other).defaultFluidState(); }
    public FluidState getFlowing(int amount, boolean falling) { return new FluidState(defaultFluidState().isSource() ? other : this, false, amount); }
    @Override protected BlockState legacyBlock(FluidState state) { return block.get(); }
    @Override public boolean isSame(Fluid f) { return f == this || f == other; }
}
