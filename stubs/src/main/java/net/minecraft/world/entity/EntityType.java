// Stand-in for Minecraft's net.minecraft.world.entity.EntityType, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

/** A factory plus the entity's size; create() makes a new entity in the level (not yet added). */
public class EntityType<T extends Entity> {
    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final String id;
    private final float width, height;

    public EntityType(String id, EntityFactory<T> factory, float width, float height) {
        this.id = id;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    public T create(Level level, EntitySpawnReason reason) { return factory == null ? null : factory.create(this, level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public String getDescriptionId() { return "entity.minecraft." + id; }
    public String id() { return id; }

    @Override
    public String toString() { return "EntityType[" + id + "]"; }
}
