/*
 * Turns the Wither into a 600-health boss with phase-based extra attacks. Each server AI tick runs
 * after the vanilla step: it re-applies the health cap and waits out the spawn invulnerability.
 * Once that ends it refills health a single time, then counts down cooldowns and advances any
 * running slam or dash. After that it rolls for new attacks, gated by the current health fraction.
 * Per-instance counters carry the state between ticks: "Cooldown" fields count down to the next
 * roll, and "Ticks" fields count what is left of an active dash or slam. Damage taken is also cut
 * once health falls to half.
 */
package com.talvano.beyondvanilla.mixins;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WitherBoss.class)
public abstract class WitherBossMixin {

    @Unique
    private static final float BEYONDVANILLA_MAX_HEALTH = 600.0F;

    @Unique
    private int beyondVanilla$dashCooldown = 0;

    @Unique
    private int beyondVanilla$dashTicks = 0;

    @Unique
    private int beyondVanilla$skeletonCooldown = 0;

    @Unique
    private int beyondVanilla$slamCooldown = 0;

    @Unique
    private int beyondVanilla$slamTicks = 0;

    @Unique
    private int beyondVanilla$panicCooldown = 0;

    /**
     * Cleared during invulnerability so the first vulnerable tick refills health to the full 600.
     */
    @Unique
    private boolean beyondVanilla$spawnHealthFixed = false;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void beyondVanilla$init(EntityType<? extends WitherBoss> type, Level level, CallbackInfo ci) {
        WitherBoss wither = (WitherBoss) (Object) this;
        // The attribute is raised before setHealth so that the 600 is not capped at the old, lower
        // maximum.
        if (wither.getAttribute(Attributes.MAX_HEALTH) != null) {
            wither.getAttribute(Attributes.MAX_HEALTH).setBaseValue(BEYONDVANILLA_MAX_HEALTH);
        }
        wither.setHealth(BEYONDVANILLA_MAX_HEALTH);
        beyondVanilla$spawnHealthFixed = true;
    }

    @Inject(method = "customServerAiStep", at = @At("TAIL"))
    private void beyondVanilla$serverAi(ServerLevel level, CallbackInfo ci) {
        WitherBoss wither = (WitherBoss) (Object) this;
        if (wither.isDeadOrDying()) {
            return;
        }
        beyondVanilla$ensureMaxHealth(wither);
        // While invulnerable, the method skips all attacks and marks health for a refill.
        if (wither.getInvulnerableTicks() > 0) {
            beyondVanilla$spawnHealthFixed = false;
            return;
        }
        if (!beyondVanilla$spawnHealthFixed) {
            wither.setHealth(BEYONDVANILLA_MAX_HEALTH);
            beyondVanilla$spawnHealthFixed = true;
        }

        // Read before this tick's attacks. For example, 300 of 600 gives 0.5, which unlocks dash
        // and skeletons but not slam.
        float healthPercent = wither.getHealth() / wither.getMaxHealth();
        // Cooldowns drop and running attacks advance first. A dash whose last tick passes here can
        // already be followed by a new dash roll in the same tick.
        beyondVanilla$tickCooldowns();
        beyondVanilla$tickGroundSlam(level, wither);
        beyondVanilla$tickDash(level, wither);

        if (healthPercent <= 0.75F && beyondVanilla$dashCooldown <= 0 && beyondVanilla$dashTicks <= 0) {
            // At 5% health or below the dash comes back after 50 ticks instead of 110; a failed
            // roll waits half that, 25 or 55.
            int cooldown = healthPercent <= 0.05F ? 50 : 110;
            if (beyondVanilla$shouldTriggerAttack(wither)) {
                beyondVanilla$dashAtNearestPlayer(level, wither);
                beyondVanilla$dashCooldown = cooldown;
            } else {
                beyondVanilla$dashCooldown = beyondVanilla$retryCooldown(cooldown);
            }
        }

        if (healthPercent <= 0.60F && beyondVanilla$skeletonCooldown <= 0) {
            int cooldown = healthPercent <= 0.05F ? 260 : 180;
            if (beyondVanilla$shouldTriggerAttack(wither)) {
                beyondVanilla$spawnWitherSkeletons(level, wither);
                beyondVanilla$skeletonCooldown = cooldown;
            } else {
                beyondVanilla$skeletonCooldown = beyondVanilla$retryCooldown(cooldown);
            }
        }

        if (healthPercent <= 0.25F && beyondVanilla$slamCooldown <= 0 && beyondVanilla$slamTicks <= 0) {
            int cooldown = healthPercent <= 0.05F ? 80 : 160;
            if (beyondVanilla$shouldTriggerAttack(wither)) {
                beyondVanilla$startGroundSlam(wither);
                beyondVanilla$slamCooldown = cooldown;
            } else {
                beyondVanilla$slamCooldown = beyondVanilla$retryCooldown(cooldown);
            }
        }

        // The last phase stacks with the checks above, so several attacks can fire in one tick. It
        // dashes only if no dash is running, and each of skeletons and slam has a further coin
        // flip.
        if (healthPercent <= 0.05F && beyondVanilla$panicCooldown <= 0) {
            int cooldown = 45;
            if (beyondVanilla$shouldTriggerAttack(wither)) {
                if (beyondVanilla$dashTicks <= 0) {
                    beyondVanilla$dashAtNearestPlayer(level, wither);
                }
                if (wither.getRandom().nextBoolean()) {
                    beyondVanilla$spawnWitherSkeletons(level, wither);
                }
                if (wither.getRandom().nextBoolean() && beyondVanilla$slamTicks <= 0) {
                    beyondVanilla$startGroundSlam(wither);
                }
                beyondVanilla$panicCooldown = cooldown;
            } else {
                beyondVanilla$panicCooldown = beyondVanilla$retryCooldown(cooldown);
            }
        }
    }

    @Inject(method = "makeInvulnerable", at = @At("TAIL"))
    private void beyondVanilla$makeInvulnerable(CallbackInfo ci) {
        WitherBoss wither = (WitherBoss) (Object) this;
        // Run when the wither enters its invulnerable state, so the refill happens once that state
        // ends.
        beyondVanilla$ensureMaxHealth(wither);
        beyondVanilla$spawnHealthFixed = false;
    }

    @ModifyVariable(method = "hurtServer(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/damagesource/DamageSource;F)Z", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private float beyondVanilla$resistanceDamage(float damage, ServerLevel level, DamageSource source) {
        WitherBoss wither = (WitherBoss) (Object) this;
        // Uses health from before this hit. At or below half health, a 20-point hit becomes 13.
        if (wither.getHealth() / wither.getMaxHealth() <= 0.50F) {
            return damage * 0.65F;
        }
        return damage;
    }

    @Unique
    private void beyondVanilla$tickCooldowns() {
        // Each counter stops at zero and never goes negative.
        if (beyondVanilla$dashCooldown > 0) {
            beyondVanilla$dashCooldown--;
        }
        if (beyondVanilla$skeletonCooldown > 0) {
            beyondVanilla$skeletonCooldown--;
        }
        if (beyondVanilla$slamCooldown > 0) {
            beyondVanilla$slamCooldown--;
        }
        if (beyondVanilla$panicCooldown > 0) {
            beyondVanilla$panicCooldown--;
        }
    }

    @Unique
    private boolean beyondVanilla$shouldTriggerAttack(WitherBoss wither) {
        // Each gated attack fires on 60% of rolls.
        return wither.getRandom().nextFloat() < 0.60F;
    }

    @Unique
    private int beyondVanilla$retryCooldown(int normalCooldown) {
        // A failed roll waits half the normal cooldown, with a floor of one tick. For example, 45
        // becomes 22.
        return Math.max(1, normalCooldown / 2);
    }

    @Unique
    private void beyondVanilla$ensureMaxHealth(WitherBoss wither) {
        // Checked every AI tick, so any change to the base value is reverted to 600.
        if (wither.getAttribute(Attributes.MAX_HEALTH) != null
                && wither.getAttribute(Attributes.MAX_HEALTH).getBaseValue() != BEYONDVANILLA_MAX_HEALTH) {
            wither.getAttribute(Attributes.MAX_HEALTH).setBaseValue(BEYONDVANILLA_MAX_HEALTH);
        }
    }

    @Unique
    private void beyondVanilla$dashAtNearestPlayer(ServerLevel level, WitherBoss wither) {
        // The search box extends 96 blocks beyond the wither's bounding box on each axis, so it is
        // a box, not a sphere.
        ServerPlayer player = beyondVanilla$nearestPlayer(level, wither, 96.0);
        if (player == null) {
            return;
        }

        // The direction includes height, so a player far above or below gets a weaker horizontal
        // push. Vertical speed is a fixed 0.15 lift.
        Vec3 direction = player.position().subtract(wither.position()).normalize();
        wither.setDeltaMovement(
            direction.x * 1.08,
            0.15,
            direction.z * 1.08
        );
        // Marks the velocity so the change is sent to clients.
        wither.hurtMarked = true;
        beyondVanilla$dashTicks = 20;
    }

    @Unique
    private void beyondVanilla$tickDash(ServerLevel level, WitherBoss wither) {
        if (beyondVanilla$dashTicks <= 0) {
            return;
        }

        beyondVanilla$dashTicks--;
        Vec3 currentMovement = wither.getDeltaMovement();
        // The 9% boost compounds on the current velocity. Over a full 20-tick dash that reaches
        // about 1.09^20 ≈ 5.6 times, before any other slowing.
        wither.setDeltaMovement(currentMovement.x * 1.09, currentMovement.y, currentMovement.z * 1.09);
        wither.hurtMarked = true;

        // Blocks break only where the mob griefing rule lets mobs change the world.
        if (!level.getGameRules().get(GameRules.MOB_GRIEFING)) {
            return;
        }

        // The box is widened 1.5 blocks sideways and 1 block vertically. Flooring the max edges
        // makes the loops include the block that contains each edge.
        AABB destroyBox = wither.getBoundingBox().inflate(1.5, 1.0, 1.5);
        int minX = Mth.floor(destroyBox.minX);
        int minY = Mth.floor(destroyBox.minY);
        int minZ = Mth.floor(destroyBox.minZ);
        int maxX = Mth.floor(destroyBox.maxX);
        int maxY = Mth.floor(destroyBox.maxY);
        int maxZ = Mth.floor(destroyBox.maxZ);

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    // Wither-immune blocks and a negative destroy speed, which marks an
                    // unbreakable block, are skipped. Broken blocks drop their items.
                    if (WitherBoss.canDestroy(state) && state.getDestroySpeed(level, pos) >= 0.0F) {
                        level.destroyBlock(pos, true, wither);
                    }
                }
            }
        }
    }

    @Unique
    private void beyondVanilla$spawnWitherSkeletons(ServerLevel level, WitherBoss wither) {
        for (int i = 0; i < 3; i++) {
            // A null result is skipped, so fewer than three skeletons may appear.
            Entity skeleton = EntityTypes.WITHER_SKELETON.create(level, EntitySpawnReason.MOB_SUMMONED);
            if (skeleton != null) {
                // The angle and radius place each skeleton 4 to 9 blocks away on a ring, at the
                // wither's own height, with no check for ground.
                double angle = wither.getRandom().nextDouble() * Math.PI * 2.0;
                double distance = 4.0 + wither.getRandom().nextDouble() * 5.0;
                skeleton.snapTo(
                    wither.getX() + Math.cos(angle) * distance,
                    wither.getY(),
                    wither.getZ() + Math.sin(angle) * distance,
                    wither.getRandom().nextFloat() * 360.0F,
                    0.0F
                );
                level.addFreshEntity(skeleton);
            }
        }
    }

    @Unique
    private void beyondVanilla$startGroundSlam(WitherBoss wither) {
        // The slam lasts at most 60 ticks; a steady fall ends it earlier once the wither nears the
        // ground.
        beyondVanilla$slamTicks = 60;
        wither.setDeltaMovement(0.0, -2.2, 0.0);
        wither.hurtMarked = true;
    }

    @Unique
    private void beyondVanilla$tickGroundSlam(ServerLevel level, WitherBoss wither) {
        if (beyondVanilla$slamTicks <= 0) {
            return;
        }

        beyondVanilla$slamTicks--;
        // Finds the surface height under the wither, ignoring leaves.
        BlockPos ground = level.getHeightmapPos(
            Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            wither.blockPosition()
        );

        // Each tick keeps 35% of sideways speed and replaces vertical speed with a fixed -2.2
        // fall.
        wither.setDeltaMovement(wither.getDeltaMovement().multiply(0.35, 0.0, 0.35).add(0.0, -2.2, 0.0));
        wither.hurtMarked = true;

        level.sendParticles(ParticleTypes.SMOKE, wither.getX(), wither.getY(), wither.getZ(), 8, 0.8, 0.3, 0.8, 0.02);

        // Impact triggers within 1.5 blocks of the heightmap Y, or when the timer runs out. For
        // example, with ground Y 64, a wither at 65.4 lands.
        if (wither.getY() <= ground.getY() + 1.5 || beyondVanilla$slamTicks <= 0) {
            beyondVanilla$slamTicks = 0;
            wither.setDeltaMovement(wither.getDeltaMovement().multiply(0.2, 0.0, 0.2));
            beyondVanilla$groundSlamImpact(level, wither);
        }
    }

    @Unique
    private void beyondVanilla$groundSlamImpact(ServerLevel level, WitherBoss wither) {
        // Damage counts as a mob attack by the wither.
        DamageSource source = level.damageSources().mobAttack(wither);
        Vec3 center = wither.position();
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, center.x, center.y, center.z, 1, 0.0, 0.0, 0.0, 0.0);

        // The box preselects candidates; the distance check then narrows them to a 10-block
        // sphere.
        AABB box = wither.getBoundingBox().inflate(10.0);
        for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, box)) {
            if (player.distanceTo(wither) <= 10.0F) {
                player.hurtServer(level, source, 7.0F);
                // Pushes away from the impact point at 1.4 plus 0.8 upward, added to the player's
                // existing velocity after the 7 damage.
                Vec3 knockback = player.position().subtract(center).normalize().scale(1.4).add(0.0, 0.8, 0.0);
                player.setDeltaMovement(player.getDeltaMovement().add(knockback));
                player.hurtMarked = true;
            }
        }
    }

    @Unique
    private ServerPlayer beyondVanilla$nearestPlayer(ServerLevel level, Entity entity, double radius) {
        // Spectators and dead players are excluded before the distance comparison.
        List<ServerPlayer> players = level.getEntitiesOfClass(
            ServerPlayer.class,
            entity.getBoundingBox().inflate(radius),
            player -> !player.isSpectator() && player.isAlive()
        );

        ServerPlayer nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (ServerPlayer player : players) {
            // Squared distances compare the same way as real ones. On a tie the earlier player in
            // the list stays, and with no players the result is null.
            double distance = player.distanceToSqr(entity);
            if (distance < nearestDistance) {
                nearest = player;
                nearestDistance = distance;
            }
        }
        return nearest;
    }
}
