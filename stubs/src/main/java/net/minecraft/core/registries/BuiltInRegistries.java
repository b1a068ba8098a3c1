// Stand-in for Minecraft's net.minecraft.core.registries.BuiltInRegistries, written for this mod from its callers; not Mojang's code.
package net.minecraft.core.registries;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.Fluid;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = Registry.byKey(Registries.ITEM);
    public static final Registry<Block> BLOCK = Registry.byKey(Registries.BLOCK);
    public static final Registry<Fluid> FLUID = Registry.byKey(Registries.FLUID);
    public static final Registry<EntityType<?>> ENTITY_TYPE = Registry.byKey(Registries.ENTITY_TYPE);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = Registry.byKey(Registries.DATA_COMPONENT_TYPE);
    public static final Registry<SoundEvent> SOUND_EVENT = Registry.byKey(Registries.SOUND_EVENT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = Registry.byKey(Registries.PARTICLE_TYPE);
    public static final Registry<Feature<?>> FEATURE = Registry.byKey(Registries.FEATURE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = Registry.byKey(Registries.CREATIVE_MODE_TAB);
    public static final Registry<MobEffect> MOB_EFFECT = Registry.byKey(Registries.MOB_EFFECT);
    public static final Registry<Attribute> ATTRIBUTE = Registry.byKey(Registries.ATTRIBUTE);

    /** Looks up any registry by key (the data-driven ones, e.g. damage types, included): what providers/contexts pass around. */
    public static final HolderLookup.Provider LOOKUP = new HolderLookup.Provider() {
        // Any registry key resolves here, data-driven ones such as damage types included, whereas
        // the game's BuiltInRegistries holds only the static registries and takes data-driven ones
        // from the server's registry access.
        public <T> HolderLookup.RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return Registry.byKey(key); }
    };

    private BuiltInRegistries() {}
    public static HolderLookup.Provider lookup() { return LOOKUP; }
}
