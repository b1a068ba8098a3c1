// Stand-in for Minecraft's net.minecraft.world.level.material.Fluids, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Blocks;

public final class Fluids {
    private Fluids() {}
    public static final Fluid EMPTY = new Fluid("empty", 0, false);
    public static final FlowingFluid WATER = new FlowingFluid("water", 5, true, () -> Blocks.WATER.defaultBlockState());
    public static final FlowingFluid FLOWING_WATER = new FlowingFluid("flowing_water", 5, false, () -> Blocks.WATER.defaultBlockState());
    /**
     * Lava waits a flat 30 ticks here on any level; in Minecraft it waits 10 in ultrawarm
     * dimensions.
     */
    public static final FlowingFluid LAVA = new FlowingFluid("lava", 30, true, () -> Blocks.LAVA.defaultBlockState());
    public static final FlowingFluid FLOWING_LAVA = new FlowingFluid("flowing_lava", 30, false, () -> Blocks.LAVA.defaultBlockState());
    static {
        WATER.other = FLOWING_WATER; FLOWING_WATER.other = WATER;
        LAVA.other = FLOWING_LAVA; FLOWING_LAVA.other = LAVA;
        for (Fluid f : new Fluid[]{EMPTY, WATER, FLOWING_WATER, LAVA, FLOWING_LAVA})
            Registry.register(BuiltInRegistries.FLUID, Identifier.fromNamespaceAndPath("minecraft", f.toString()), f);
    }
}
