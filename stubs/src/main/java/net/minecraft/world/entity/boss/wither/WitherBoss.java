// Stand-in for Minecraft's net.minecraft.world.entity.boss.wither.WitherBoss, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * 300 max health. makeInvulnerable starts the 220-tick charge-up at a third of max health; while invulnerable it
 * takes no damage; the AI step counts the charge-up down and records an explosion (power 7) when it ends.
 */
public class WitherBoss extends Mob {
    private int invulnerableTicks;

    public WitherBoss(EntityType<? extends WitherBoss> type, Level level) {
        super(type, level);
        getAttribute(Attributes.MAX_HEALTH).setBaseValue(300.0);
        getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.6);
        setHealth(getMaxHealth());
    }

    public void makeInvulnerable() {
        setInvulnerableTicks(220);
        setHealth(getMaxHealth() / 3.0F);
    }

    /** Whether a wither may break the block: not air and not in wither_immune. */
    public static boolean canDestroy(BlockState state) {
        return !state.isAir() && !state.is(BlockTags.WITHER_IMMUNE);
    }

    public int getInvulnerableTicks() { return invulnerableTicks; }
    public void setInvulnerableTicks(int ticks) { invulnerableTicks = ticks; }

    @Override
    protected void customServerAiStep(ServerLevel level) {
        if (invulnerableTicks > 0) {
            if (--invulnerableTicks == 0) level.explode(this, getX(), getEyeY(), getZ(), 7.0F, false, Level.ExplosionInteraction.MOB);
        }
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (invulnerableTicks > 0) return false;
        return super.hurtServer(level, source, amount);
    }
}
