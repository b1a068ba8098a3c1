package com.talvano.beyondvanilla.mixins.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Fixes the night-vision strength at 0.5 when the entity is in the Nether.
 *
 * Uses MixinExtras' @WrapMethod; outside the Nether the original
 * calculation is called unchanged.
 */
@Mixin(GameRenderer.class)
public abstract class NetherNightVisionMixin {

    /**
     * nightVisionScale is static, so the wrapper is static too and takes the same two parameters
     * plus the Operation.
     */
    @WrapMethod(method = "nightVisionScale")
    private static float adjustNightVisionStrength(LivingEntity entity, float tickProgress,
                                                   Operation<Float> original) {
        // Only the Nether key matches; every other dimension gets the vanilla value.
        boolean inNether = entity.level().dimension() == Level.NETHER;

        // A fixed 0.5 in the Nether, so Night Vision still leaves a faint darkness there.
        return inNether ? 0.5f : original.call(entity, tickProgress);
    }
}
