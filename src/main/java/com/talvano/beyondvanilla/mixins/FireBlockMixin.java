/*
 * Swaps newly placed vanilla fire for a mod fire block chosen by the block underneath:
 * copper-block variants give copper fire, end sand gives end fire. The check runs at the start of
 * onPlace, so when a swap happens the rest of vanilla's placement logic is skipped.
 */
package com.talvano.beyondvanilla.mixins;

import com.talvano.beyondvanilla.blocks.copper_fire;
import com.talvano.beyondvanilla.blocks.end_fire;
import com.talvano.beyondvanilla.blocks.end_sand;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FireBlock.class)
public class FireBlockMixin {

    @Inject(method = "onPlace", at = @At("HEAD"), cancellable = true)
    private void beyondVanilla$replaceInstantly(
            BlockState state,
            Level level,
            BlockPos pos,
            BlockState oldState,
            boolean moved,
            CallbackInfo ci
    ) {
        BlockState below = level.getBlockState(pos.below());

        // Any copper block variant underneath turns the fire into copper fire
        boolean isCopper = Blocks.COPPER_BLOCK.asList().contains(below.getBlock());

        if (isCopper) {
            // UPDATE_CLIENTS sends the replacement to clients without neighbour-update flags, and
            // scheduleTick with delay 1 gives the new fire its first tick on the next game tick.
            level.setBlock(pos, copper_fire.BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.scheduleTick(pos, copper_fire.BLOCK, 1);
            ci.cancel();
        }

        // This is not an else-if, so it reuses the same below state read before any swap.
        boolean isEndSand = below.is(end_sand.BLOCK);

        if (isEndSand) {
            level.setBlock(pos, end_fire.BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
            level.scheduleTick(pos, end_fire.BLOCK, 1);
            ci.cancel();
        }
    }
}
