// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** The client's copy of a level: particles added here are what the renderer would show (Level.particles). */
public class ClientLevel extends Level implements BlockAndTintGetter {
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }

    @Override
    public void addParticle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        super.addParticle(type, x, y, z, dx, dy, dz);
    }

    public Iterable<Entity> entitiesForRendering() { return getAllEntities(); }
}
