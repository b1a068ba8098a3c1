/*
 * Checks client-side rules: the bluestone wire colour by power, thinning of coloured particles
 * while the local player is invisible, night vision strength by dimension, and the anvil cost
 * label above 40. Each test uses the client instance and joins a level where one is needed. It
 * reads the result from the block colour registry, the client level's particle list,
 * nightVisionScale, or the texts captured by GuiGraphicsExtractor.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talvano.beyondvanilla.blocks.BluestoneWire;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** The client start (the client entrypoint) and the client mixins, as the loader applies them. */
class ClientTest {
    @Test
    void bluestoneWireIsTintedByItsPower() {
        BlockState wire = BluestoneWire.BLOCK.defaultBlockState();
        ClientLevel level = Minecraft.getInstance().level;
        BlockState off = wire.setValue(BluestoneWire.BluestoneWireBlock.POWER, 0);
        BlockState full = wire.setValue(BluestoneWire.BluestoneWireBlock.POWER, 15);
        // Power 0 and power 15 give different colours at a position. Without a level or position,
        // even a power-15 state gets the power-0 colour.
        assertEquals(0xFF0A1450, BlockColorRegistry.getColor(off, level, BlockPos.ZERO));
        assertEquals(0xFF82C8FE, BlockColorRegistry.getColor(full, level, BlockPos.ZERO));
        assertEquals(0xFF0A1450, BlockColorRegistry.getColor(full));
    }

    @Test
    void colouredParticlesAreThinnedWhileTheLocalPlayerIsInvisible() {
        Minecraft mc = Minecraft.getInstance();
        mc.joinLevel(Level.OVERWORLD);
        ClientLevel level = mc.level;
        ColorParticleOption coloured = ColorParticleOption.create(ParticleTypes.ENTITY_EFFECT, 0xFF00FF00);
        // With no effect, all 1000 are kept. This baseline shows the later count measures only the
        // thinning.
        for (int i = 0; i < 1000; i++) level.addParticle(coloured, 0, 0, 0, 0, 0, 0);
        assertEquals(1000, level.particles.size());

        mc.player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY, 600));
        // The list is cleared after the effect is added, so only particles spawned while invisible
        // are counted.
        level.particles.clear();
        for (int i = 0; i < 1000; i++) level.addParticle(coloured, 0, 0, 0, 0, 0, 0);
        int kept = level.particles.size();
        // The kept count is random, so wide bounds of 100 to 320 out of 1000 avoid chance
        // failures.
        assertTrue(kept > 100 && kept < 320, "kept " + kept);
        // Smoke is not a coloured particle, so all 100 are kept on top of the thinned ones.
        for (int i = 0; i < 100; i++) level.addParticle(ParticleTypes.SMOKE, 0, 0, 0, 0, 0, 0);
        assertEquals(kept + 100, level.particles.size());
    }

    @Test
    void nightVisionIsHalfInTheNetherAndVanillaElsewhere() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer overworld = mc.joinLevel(Level.OVERWORLD);
        overworld.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 600));
        // At partial tick 0, the scale is the full 1.0 in the overworld and 0.5 in the nether.
        assertEquals(1.0F, GameRenderer.nightVisionScale(overworld, 0F));
        LocalPlayer nether = mc.joinLevel(Level.NETHER);
        nether.addEffect(new MobEffectInstance(MobEffects.NIGHT_VISION, 600));
        assertEquals(0.5F, GameRenderer.nightVisionScale(nether, 0F));
    }

    @Test
    void anvilCostOverFortyIsNotShownAsTooExpensive() {
        Minecraft.getInstance().joinLevel(Level.OVERWORLD);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        new AnvilScreen(45).extractLabels(graphics, 0, 0);
        // Vanilla shows a too-expensive label from cost 40 upward. Here the last text drawn is the
        // plain cost line for 45.
        assertEquals("Enchantment Cost: 45", graphics.texts.get(graphics.texts.size() - 1).text());
    }
}
