// Stand-in for Minecraft's net.minecraft.world.entity.InsideBlockEffectApplier, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity;

import java.util.function.Consumer;

/** Effects of the blocks an entity is inside; the stand-in's applier runs them at once. */
public interface InsideBlockEffectApplier {
    void apply(InsideBlockEffectType type, Consumer<Entity> effect);

    enum InsideBlockEffectType { FREEZE, CLEAR_FREEZE, FIRE_IGNITE, EXTINGUISH, LAVA_IGNITE }

    static InsideBlockEffectApplier immediate(Entity entity) { return (type, effect) -> effect.accept(entity); }
}
