// Stand-in for Minecraft's net.minecraft.client.color.block.BlockTintSource, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.color.block;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** A block's tint for one tint index: in hand (no level) and placed in a level. */
public interface BlockTintSource {
    int color(BlockState state);

    default int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) { return color(state); }
}
