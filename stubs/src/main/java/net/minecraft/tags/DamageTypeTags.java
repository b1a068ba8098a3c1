// Stand-in for Minecraft's net.minecraft.tags.DamageTypeTags, written for this mod from its callers; not Mojang's code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageType;

/** Vanilla members by damage type id. */
public final class DamageTypeTags {
    /**
     * Members are fixed in code here, while Minecraft loads these damage type tags from data
     * packs, which can change them.
     */
    public static final TagKey<DamageType> IS_FIRE = create("is_fire").addVanilla("in_fire", "campfire", "on_fire", "lava", "hot_floor", "unattributed_fireball", "fireball");
    public static final TagKey<DamageType> IS_LIGHTNING = create("is_lightning").addVanilla("lightning_bolt");
    public static final TagKey<DamageType> IS_EXPLOSION = create("is_explosion").addVanilla("explosion", "player_explosion", "fireworks", "bad_respawn_point", "wither_skull");
    public static final TagKey<DamageType> IS_FALL = create("is_fall").addVanilla("fall", "stalagmite", "ender_pearl");
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = create("bypasses_invulnerability").addVanilla("fell_out_of_world", "generic_kill");

    private DamageTypeTags() {}
    private static TagKey<DamageType> create(String name) { return TagKey.create(Registries.DAMAGE_TYPE, Identifier.withDefaultNamespace(name)); }
}
