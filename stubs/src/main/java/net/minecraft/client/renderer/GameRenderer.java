// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.renderer;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

public class GameRenderer {
    /** Night vision strength: 0 without the effect, 1 while it lasts, flickering in its last 200 ticks. */
    public static float nightVisionScale(LivingEntity entity, float partialTick) {
        MobEffectInstance effect = entity.getEffect(MobEffects.NIGHT_VISION);
        if (effect == null) return 0.0F;
        int duration = effect.getDuration();
        return effect.isInfiniteDuration() || duration > 200 ? 1.0F : 0.7F + (float) Math.sin((duration - partialTick) * Math.PI * 0.2F) * 0.3F;
    }
}
