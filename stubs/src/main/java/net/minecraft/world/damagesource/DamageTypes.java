// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageTypes, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public interface DamageTypes {
    /**
     * Vanilla's out-of-world damage type id is out_of_world, not fell_out_of_world as keyed here.
     */
    ResourceKey<DamageType> IN_FIRE = key("in_fire"), ON_FIRE = key("on_fire"), LAVA = key("lava"), LIGHTNING_BOLT = key("lightning_bolt"),
            GENERIC = key("generic"), GENERIC_KILL = key("generic_kill"), MOB_ATTACK = key("mob_attack"), PLAYER_ATTACK = key("player_attack"),
            SONIC_BOOM = key("sonic_boom"), FIREBALL = key("fireball"), EXPLOSION = key("explosion"), PLAYER_EXPLOSION = key("player_explosion"),
            FALL = key("fall"), MAGIC = key("magic"), OUT_OF_WORLD = key("fell_out_of_world"), HOT_FLOOR = key("hot_floor");

    private static ResourceKey<DamageType> key(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }
}
