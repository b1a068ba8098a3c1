// Stand-in for Minecraft's net.minecraft.world.level.material.Fluid, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;

public class Fluid {
    private final String name;
    private final int tickDelay;
    private final FluidState defaultState;

    protected Fluid(String name, int tickDelay, boolean source) {
        this.name = name; this.tickDelay = tickDelay;
        this.defaultState = new FluidState(this, source, source ? 8 : 0);
    }
    public FluidState defaultFluidState() { return defaultState; }
    public int getTickDelay(LevelReader level) { return tickDelay; }
    public boolean isSame(Fluid other) { return other == this; }
    /** The block a still fluid of this kind places (null if none). */
    protected BlockState legacyBlock(FluidState state) { return null; }
    @Override public String toString() { return name; }
}
