// Stand-in for Minecraft's net.minecraft.world.entity.player.Player, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Abilities, item cooldowns (ticked with the player), experience levels, and the vanilla attack. */
public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;

    protected Player(Level level, String name) {
        super(EntityTypes.PLAYER, level);
        this.name = name;
        getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(1.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.1);
    }

    public String getScoreboardName() { return name; }
    public Abilities getAbilities() { return abilities; }
    public void onUpdateAbilities() { }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    /**
     * Always false in this stub; in Minecraft it depends on the player's game mode.
     */
    public boolean isCreative() { return false; }
    @Override public boolean isSpectator() { return false; }
    @Override public float getEyeHeight() { return isCrouching() ? 1.27F : 1.62F; }
    public boolean isSecondaryUseActive() { return isShiftKeyDown(); }
    public void giveExperienceLevels(int levels) { experienceLevel = Math.max(0, experienceLevel + levels); }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        // This stub ignores the damage source; in Minecraft some sources bypass invulnerable
        // abilities, and game rules can also make a player immune.
        return abilities.invulnerable || isSpectator();
    }

    /**
     * The vanilla part of an attack: damage = ATTACK_DAMAGE (base 1 plus the main-hand modifiers) through
     * hurt(playerAttack); on a hit, knockback from ATTACK_KNOCKBACK and the weapon's hurtEnemy / postHurtEnemy.
     */
    public void attack(Entity target) {
        // This stub has no attack-strength scaling, critical hits or sweeping attacks, unlike
        // Minecraft's attack.
        refreshEquipmentModifiers();
        ItemStack weapon = getMainHandItem();
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        float knockback = (float) getAttributeValue(Attributes.ATTACK_KNOCKBACK);
        if (!target.hurt(damageSources().playerAttack(this), damage)) return;
        if (target instanceof LivingEntity living) {
            double rad = getYRot() * (Math.PI / 180.0);
            if (knockback > 0) living.knockback(knockback * 0.5, Math.sin(rad), -Math.cos(rad));
            if (!weapon.isEmpty()) {
                weapon.getItem().hurtEnemy(weapon, living, this);
                weapon.getItem().postHurtEnemy(weapon, living, this);
            }
        }
    }
}
