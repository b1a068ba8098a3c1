// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes, written for this mod from its callers; not Mojang's code.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** The vanilla particle types the mod and the stand-in name, registered under minecraft:. */
public final class ParticleTypes {
    /**
     * Only these types are declared in this stub, and none carries a codec for its options, while
     * the game's ParticleTypes declares many more and each of its types has one.
     */
    public static final SimpleParticleType ASH = simple("ash");
    public static final SimpleParticleType BUBBLE = simple("bubble");
    public static final SimpleParticleType BUBBLE_POP = simple("bubble_pop");
    public static final SimpleParticleType CAMPFIRE_COSY_SMOKE = simple("campfire_cosy_smoke");
    public static final SimpleParticleType CLOUD = simple("cloud");
    public static final SimpleParticleType CRIT = simple("crit");
    public static final SimpleParticleType ELECTRIC_SPARK = simple("electric_spark");
    public static final SimpleParticleType ENCHANT = simple("enchant");
    public static final SimpleParticleType END_ROD = simple("end_rod");
    public static final SimpleParticleType EXPLOSION = simple("explosion");
    public static final SimpleParticleType EXPLOSION_EMITTER = simple("explosion_emitter");
    public static final SimpleParticleType FLAME = simple("flame");
    public static final SimpleParticleType HEART = simple("heart");
    public static final SimpleParticleType LARGE_SMOKE = simple("large_smoke");
    public static final SimpleParticleType PORTAL = simple("portal");
    public static final SimpleParticleType REVERSE_PORTAL = simple("reverse_portal");
    public static final SimpleParticleType SMOKE = simple("smoke");
    public static final SimpleParticleType SONIC_BOOM = simple("sonic_boom");
    public static final SimpleParticleType SOUL = simple("soul");
    public static final SimpleParticleType SOUL_FIRE_FLAME = simple("soul_fire_flame");
    public static final SimpleParticleType SPLASH = simple("splash");
    public static final SimpleParticleType SWEEP_ATTACK = simple("sweep_attack");
    public static final SimpleParticleType WITCH = simple("witch");
    public static final ParticleType<ColorParticleOption> ENTITY_EFFECT = Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace("entity_effect"), new ParticleType<ColorParticleOption>() {});

    private ParticleTypes() {}
    private static SimpleParticleType simple(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Identifier.withDefaultNamespace(name), new SimpleParticleType());
    }
}
