/*
 * Filters particles on the client: before the level adds a particle, the code checks the local
 * player and randomly cancels most colored particles while that player has Invisibility.
 */
package com.talvano.beyondvanilla.mixins.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientLevel.class)
public abstract class ClientWorldMixin {

    @Shadow
    public abstract Iterable<Entity> entitiesForRendering();

    // While the local player is invisible, only about 20% of colored particles
    // are let through; all other particles are left alone.
    @Inject(method = "addParticle", at = @At("HEAD"), cancellable = true)
    private void throttleInvisParticles(
            ParticleOptions parameters, double x, double y, double z,
            double velocityX, double velocityY, double velocityZ,
            CallbackInfo ci) {
        LocalPlayer player = Minecraft.getInstance().player;
        // With no local player there is no effect to check, so the particle is let through.
        if (player == null) return;

        // Only throttle colored particles
        if (parameters instanceof ColorParticleOption
                && player.hasEffect(MobEffects.INVISIBILITY)
                && Math.random() > 0.2) {
            // Cancelling at HEAD skips all of addParticle. Math.random() is above 0.2 about 80% of
            // the time, so of 100 colored particles roughly 20 still appear.
            ci.cancel();
        }
    }
}
