// Stand-in for Minecraft's net.minecraft.client.renderer.block.BlockAndTintGetter, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

/** A block view that tinting may read (the client level is one). */
public interface BlockAndTintGetter extends BlockGetter {
}
