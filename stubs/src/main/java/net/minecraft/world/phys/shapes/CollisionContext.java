// Stand-in for Minecraft's net.minecraft.world.phys.shapes.CollisionContext, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

/** Who is asking for a shape: an entity, or nobody (empty()). */
public interface CollisionContext {
    Entity getEntity();

    static CollisionContext empty() { return () -> null; }
    static CollisionContext of(Entity entity) { return () -> entity; }
}
