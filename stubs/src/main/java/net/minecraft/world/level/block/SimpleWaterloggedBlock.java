// Stand-in for Minecraft's net.minecraft.world.level.block.SimpleWaterloggedBlock, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

/** Marks a block that can hold water through its WATERLOGGED property. */
public interface SimpleWaterloggedBlock {
}
