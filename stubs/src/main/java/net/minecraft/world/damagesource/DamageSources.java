// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Makes damage sources of the vanilla types for a level. */
public class DamageSources {
    private static final Map<ResourceKey<DamageType>, Holder.Reference<DamageType>> TYPES = new HashMap<>();

    /**
     * The level is ignored here, while vanilla builds its sources from registry access.
     */
    public DamageSources(Level level) { }

    /** The (shared) holder of a damage type; its key carries the id the damage-type tags list. */
    public static synchronized Holder.Reference<DamageType> holder(ResourceKey<DamageType> key) {
        // Every type gets exhaustion 0.1 and the key path as its message id, while vanilla reads
        // both from data; for example, in_fire has the msgId inFire there.
        return TYPES.computeIfAbsent(key, k -> new Holder.Reference<>(k, new DamageType(k.location().getPath(), 0.1F)));
    }

    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource source(ResourceKey<DamageType> key, Entity entity) { return new DamageSource(holder(key), entity); }
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) { return new DamageSource(holder(key), direct, causing); }

    /**
     * Each call makes a new source, unlike vanilla, which returns one prebuilt instance.
     */
    public DamageSource inFire() { return source(DamageTypes.IN_FIRE); }
    public DamageSource onFire() { return source(DamageTypes.ON_FIRE); }
    public DamageSource lava() { return source(DamageTypes.LAVA); }
    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.OUT_OF_WORLD); }
    public DamageSource mobAttack(LivingEntity mob) { return source(DamageTypes.MOB_ATTACK, mob); }
    public DamageSource playerAttack(Player player) { return source(DamageTypes.PLAYER_ATTACK, player); }
    public DamageSource sonicBoom(Entity attacker) { return source(DamageTypes.SONIC_BOOM, attacker); }
    public DamageSource fireball(Entity fireball, Entity owner) { return source(DamageTypes.FIREBALL, fireball, owner); }
    public DamageSource explosion(Entity direct, Entity causing) { return source(causing instanceof Player ? DamageTypes.PLAYER_EXPLOSION : DamageTypes.EXPLOSION, direct, causing); }
}
