// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType, written for this mod from its callers; not Mojang's code.
package net.minecraft.core.particles;

/** A particle type with no options: it is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    protected SimpleParticleType() {}
    public SimpleParticleType getType() { return this; }
}
