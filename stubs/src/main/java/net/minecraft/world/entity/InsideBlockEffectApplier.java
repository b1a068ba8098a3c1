// Stand-in for Minecraft's net.minecraft.world.entity.InsideBlockEffectApplier, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity;

import java.util.function.Consumer;

/** Collects effects of the blocks an entity is inside; the stand-in's NOOP applies nothing (StepBasedCollector runs them at once). */
public interface InsideBlockEffectApplier {
    InsideBlockEffectApplier NOOP = (type, effect) -> { };

    void apply(InsideBlockEffectType type, Consumer<Entity> effect);

    default void runBefore(InsideBlockEffectType type, Consumer<Entity> effect) { apply(type, effect); }

    default void runAfter(InsideBlockEffectType type, Consumer<Entity> effect) { apply(type, effect); }

    enum InsideBlockEffectType { FREEZE, CLEAR_FREEZE, FIRE_IGNITE, EXTINGUISH, LAVA_IGNITE }

    static InsideBlockEffectApplier immediate(Entity entity) { return (type, effect) -> effect.accept(entity); }
}
