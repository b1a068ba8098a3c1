// Stand-in for Minecraft's net.minecraft.tags.FluidTags, written for this mod from its callers; not Mojang's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
    public static final TagKey<Fluid> WATER = create("water").addVanilla("water", "flowing_water");
    public static final TagKey<Fluid> LAVA = create("lava").addVanilla("lava", "flowing_lava");

    private FluidTags() {}
    private static TagKey<Fluid> create(String name) { return TagKey.create(Registries.FLUID, Identifier.withDefaultNamespace(name)); }
}
