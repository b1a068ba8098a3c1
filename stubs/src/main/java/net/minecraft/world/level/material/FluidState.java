// Stand-in for Minecraft's net.minecraft.world.level.material.FluidState, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class FluidState {
    private final Fluid type;
    private final boolean source;
    private final int amount;

    FluidState(Fluid type, boolean source, int amount) { this.type = type; this.source = source; this.amount = amount; }

    public Fluid getType() { return type; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public boolean isSource() { return source; }
    public boolean is(Fluid f) { return type == f; }
    public boolean is(TagKey<Fluid> tag) { return tag.contains(BuiltInRegistries.FLUID, type); }
    /**
     * A source is 1.0 tall here; in Minecraft a fluid's own height is amount/9, so a source is 8/9
     * unless the same fluid is above it.
     */
    public float getHeight() { return isEmpty() ? 0 : (source ? 1.0F : amount / 9.0F); }
    /** The block standing for this fluid on its own (air if empty). */
    public BlockState createLegacyBlock() {
        BlockState b = type.legacyBlock(this);
        if (b == null) return Blocks.AIR.defaultBlockState();
        return b.hasProperty(LiquidBlock.LEVEL) ? b.setValue(LiquidBlock.LEVEL, source ? 0 : Math.max(1, 8 - amount)) : b;
    }
    @Override public boolean equals(Object o) { return o instanceof FluidState f && f.type == type && f.source == source && f.amount == amount; }
    @Override public int hashCode() { return type.hashCode() * 31 + amount * 2 + (source ? 1 : 0); }
    @Override public String toString() { return type + (source ? "[source]" : "[" + amount + "]"); }
}
