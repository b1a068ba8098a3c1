// Stand-in for Minecraft's net.minecraft.world.entity.EntityTypes, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;

/**
 * Only eleven entity types are registered in this stub, whereas Minecraft registers every vanilla
 * one.
 */
public class EntityTypes {
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = reg("lightning_bolt", LightningBolt::new, 0.0F, 0.0F);
    public static final EntityType<WitherSkeleton> WITHER_SKELETON = reg("wither_skeleton", WitherSkeleton::new, 0.7F, 2.4F);
    public static final EntityType<EnderMan> ENDERMAN = reg("enderman", EnderMan::new, 0.6F, 2.9F);
    public static final EntityType<EndCrystal> END_CRYSTAL = reg("end_crystal", EndCrystal::new, 2.0F, 2.0F);
    public static final EntityType<EnderDragon> ENDER_DRAGON = reg("ender_dragon", EnderDragon::new, 16.0F, 8.0F);
    public static final EntityType<WitherBoss> WITHER = reg("wither", WitherBoss::new, 0.9F, 3.5F);
    public static final EntityType<PrimedTnt> TNT = reg("tnt", PrimedTnt::new, 0.98F, 0.98F);
    public static final EntityType<LargeFireball> FIREBALL = reg("fireball", LargeFireball::new, 1.0F, 1.0F);
    public static final EntityType<ItemEntity> ITEM = reg("item", ItemEntity::new, 0.25F, 0.25F);
    /** A plain living mob (the stand-in's generic target, vanilla's zombie size). */
    public static final EntityType<Mob> ZOMBIE = reg("zombie", Mob::new, 0.6F, 1.95F);
    public static final EntityType<Player> PLAYER = reg("player", null, 0.6F, 1.8F);

    /**
     * This stub keeps just an id, factory and size, while Minecraft's builder also sets the mob
     * category, tracking range and further settings.
     */
    private static <T extends Entity> EntityType<T> reg(String id, EntityType.EntityFactory<T> factory, float w, float h) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace(id), new EntityType<>(id, factory, w, h));
    }
}
