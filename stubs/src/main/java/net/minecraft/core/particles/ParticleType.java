// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType, written for this mod from its callers; not Mojang's code.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleType<T extends ParticleOptions> {
    protected ParticleType() {}
    @Override public String toString() { var id = BuiltInRegistries.PARTICLE_TYPE.getKey(this); return id == null ? "ParticleType[unregistered]" : id.toString(); }
}
