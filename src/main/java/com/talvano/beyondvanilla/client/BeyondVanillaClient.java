/*
 * Registers a tint source for the bluestone wire block so its colour follows the block's POWER
 * value. color() gives one fixed colour with no world context, and colorInWorld() adds a per-level
 * step to each channel, giving the same colour at power 0.
 */
package com.talvano.beyondvanilla.client;

import com.talvano.beyondvanilla.blocks.BluestoneWire;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.block.state.BlockState;

public class BeyondVanillaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        BlockColorRegistry.register(List.of(new BlockTintSource() {

            @Override
            public int color(BlockState state) {
                int rByte = 10;
                int gByte = 20;
                int bByte = 80;

                // Packs the three channel values into a 0xRRGGBB int, which ARGB.opaque then
                // completes with a full alpha byte.
                int intColor = (rByte << 16) | (gByte << 8) | bByte;

                return ARGB.opaque(intColor);
            }

            @Override
            public int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) {
                // A null state or one without POWER counts as power 0, so it gets the same colour
                // as color().
                int power = (state != null && state.hasProperty(BluestoneWire.BluestoneWireBlock.POWER))
                        ? state.getValue(BluestoneWire.BluestoneWireBlock.POWER)
                        : 0;

                // Each channel grows linearly with power and is truncated to an int. Example:
                // power 10 gives r 90, g 140, b 196.
                int rByte = 10 + (int) (power * 8.0);
                int gByte = 20 + (int) (power * 12.0);
                int bByte = 80 + (int) (power * 11.6);

                int intColor = (rByte << 16) | (gByte << 8) | bByte;

                return ARGB.opaque(intColor);
            }
        }), BluestoneWire.BLOCK);
    }
}
