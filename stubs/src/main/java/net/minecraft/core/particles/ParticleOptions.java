// Stand-in for Minecraft's net.minecraft.core.particles.ParticleOptions, written for this mod from its callers; not Mojang's code.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
