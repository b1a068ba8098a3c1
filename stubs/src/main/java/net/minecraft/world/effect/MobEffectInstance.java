// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

/** An effect with a duration in ticks (-1: infinite) and an amplifier. */
public class MobEffectInstance {
    private final Holder<MobEffect> effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(Holder<MobEffect> effect, int duration) { this(effect, duration, 0); }

    public Holder<MobEffect> getEffect() { return effect; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfiniteDuration() { return duration == -1; }

    /** Counts down one tick; false once it has run out. */
    public boolean tick() {
        if (duration == -1) return true;
        return --duration > 0;
    }
}
