package com.talvano.beyondvanilla.mixins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies to every living entity, but only those carrying the "bubblified" entity tag are
 * affected. The two static maps are keyed by entity id and shared by all instances; entries appear
 * on a tagged mob's first server tick and are dropped in remove.
 */
@Mixin(LivingEntity.class)
public abstract class BubblifiedMobMixin {
    /** Entity-tag marker for "bubblified" mobs. */
    @Unique private static final String BUBBLIFIED_TAG = "bubblified";

    /** Tracks how many ticks each bubblified mob has been "stuck" (low movement). */
    @Unique private static final Map<Integer, Integer> beyondVanilla$stuckMap = new HashMap<>();

    /** Stores each bubblified mob's previous tick position. */
    @Unique private static final Map<Integer, Vec3> beyondVanilla$posMap = new HashMap<>();

    /** Protects bubblified mobs from fire damage (e.g. fire aspect, fire block contact). */
    @Inject(method = "hurtServer", at = @At("HEAD"), cancellable = true)
    private void beyondVanilla$blockFireDamage(ServerLevel level, DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!self.entityTags().contains(BUBBLIFIED_TAG)) return;
        if (source.is(DamageTypeTags.IS_FIRE)) {
            // Returning false at HEAD skips vanilla damage handling entirely, so fire-tagged
            // damage never lands on a tagged mob. The teleport check accepts lava as footing
            // because of this.
            cir.setReturnValue(false);
        }
    }

    /**
     * Main server-side logic for bubblified mobs.
     * Every tick we check how far they've moved since the previous tick. If they barely moved for a while, they are considered "stuck".
     * When stuck-time ≥ 2 seconds (40 ticks), they emit charging particles.
     * When stuck-time ≥ 3 seconds (60 ticks), they attempt a safe random teleport.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void beyondVanilla$tickStuckCheck(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        if (!(self.level() instanceof ServerLevel serverLevel)) return;
        if (!self.entityTags().contains(BUBBLIFIED_TAG)) return;

        int id = self.getId();
        Vec3 currentPos = self.position();
        Vec3 lastPos = beyondVanilla$posMap.get(id);
        // The first tracked tick only records a position; counting starts on the next tick.
        if (lastPos == null) {
            beyondVanilla$posMap.put(id, currentPos);
            return;
        }
        double moved = currentPos.distanceTo(lastPos);
        beyondVanilla$posMap.put(id, currentPos);

        int stuckTicks = beyondVanilla$stuckMap.getOrDefault(id, 0);
        // Less than 0.04 blocks of movement in one tick counts as stuck; any larger move resets the
        // count to zero.
        if (moved < 0.04) {
            stuckTicks++;
        } else {
            stuckTicks = 0;
        }
        beyondVanilla$stuckMap.put(id, stuckTicks);

        // 2 seconds stuck -> particle warning
        if (stuckTicks >= 40 && stuckTicks % 2 == 0) {
            beyondVanilla$spawnChargeParticles(serverLevel, self);
        }
        // 3 seconds stuck -> teleport
        if (stuckTicks >= 60) {
            beyondVanilla$tryTeleport(serverLevel, self);
            // Reset even when no usable spot was found, so the mob waits another 60 ticks before
            // trying again.
            beyondVanilla$stuckMap.put(id, 0);
        }
    }

    /** When the mob is removed, make sure we clean up tracking maps to avoid leaks. */
    @Inject(method = "remove", at = @At("HEAD"))
    private void beyondVanilla$cleanupMaps(CallbackInfo ci) {
        LivingEntity self = (LivingEntity) (Object) this;
        int id = self.getId();
        // Runs for every removed living entity, tagged or not; removing an absent key does
        // nothing.
        beyondVanilla$stuckMap.remove(id);
        beyondVanilla$posMap.remove(id);
    }

    /** Warning effect shown while a bubblified mob is building up to a teleport. */
    @Unique
    private void beyondVanilla$spawnChargeParticles(ServerLevel level, LivingEntity entity) {
        double x = entity.getX();
        // y is mid-height. The portal column below subtracts half the height again so it starts
        // 0.1 above the feet.
        double y = entity.getY() + entity.getBbHeight() / 2.0;
        double z = entity.getZ();

        // Emit a ring of BUBBLE_POP particles
        for (int i = 0; i < 8; i++) {
            double angle = (Math.PI / 4) * i; // every 45°
            // Point i sits at 45°·i on a circle of radius 0.6, e.g. i = 1 gives offsets of about
            // (0.42, 0.42).
            double ox = Math.cos(angle) * 0.6;
            double oz = Math.sin(angle) * 0.6;

            level.sendParticles(
                    ParticleTypes.BUBBLE_POP,
                    x + ox, y, z + oz,  // radius 0.6 blocks around the entity's center
                    1,                  // amount
                    0.0, 0.05, 0.0,     // small upward drift
                    0.1                 // speed
            );
        }

        // Small vertical "charge column" using PORTAL particles
        level.sendParticles(
                ParticleTypes.PORTAL,
                x, y - (entity.getBbHeight() / 2.0) + 0.1, z,
                4,                      // amount
                0.2, 0.1, 0.2,          // slight horizontal variance + vertical drift
                0.5                     // speed
        );
    }

    @Unique
    private void beyondVanilla$tryTeleport(ServerLevel level, LivingEntity entity) {
        Vec3 origin = entity.position();
        List<Vec3> candidates = new ArrayList<>();

        // 1) Generate a bunch of candidate positions in a 3–7 block radius.
        for (int attempt = 0; attempt < 40; attempt++) {
            // Random distance in [3, 7]
            double dist = 3.0 + level.getRandom().nextDouble() * 4.0;
            // Random horizontal angle 0–2π
            double angle = level.getRandom().nextDouble() * Math.PI * 2.0;
            // Small vertical wobble: -0.5π to +0.5π
            double pitch = (level.getRandom().nextDouble() - 0.5) * Math.PI;

            // dist is the full 3D distance, which pitch splits into vertical sin(pitch)·dist and
            // horizontal cos(pitch)·dist. For example, dist 6 and pitch 30° give dy 3 and a
            // horizontal reach of about 5.2.
            double dx = Math.cos(pitch) * Math.cos(angle) * dist;
            double dy = Math.sin(pitch) * dist;
            double dz = Math.cos(pitch) * Math.sin(angle) * dist;

            Vec3 target = new Vec3(origin.x + dx, origin.y + dy, origin.z + dz);
            if (beyondVanilla$isSafeForBubblified(level, entity, target)) {
                candidates.add(target);
                // At most 40 samples are tried; the loop stops early at 5 accepted spots and may
                // end with fewer.
                if (candidates.size() >= 5) { // gather up to 5 good spots
                    break;
                }
            }
        }

        if (candidates.isEmpty()) {
            // Nowhere safe found; just skip this teleport attempt.
            return;
        }

        // 2) Pick a random safe spot from candidates
        Vec3 dest = candidates.get(level.getRandom().nextInt(candidates.size()));

        // 3) Particle trail from old position -> new position
        beyondVanilla$spawnTrailParticles(level, origin, dest);

        // 4) Actually move the entity
        entity.teleportTo(dest.x, dest.y, dest.z);

        // 5) Spawn a burst around the new position
        level.sendParticles(
                ParticleTypes.SPLASH,
                dest.x, dest.y + 0.1, dest.z,
                30,
                0.3, 0.2, 0.3,
                0.3
        );
        level.sendParticles(
                ParticleTypes.BUBBLE,
                dest.x, dest.y + 0.1, dest.z,
                20,
                0.3, 0.2, 0.3,
                0.2
        );
    }

    /** Safety check: is this position plausible for a mob to stand in? */
    @Unique
    private boolean beyondVanilla$isSafeForBubblified(ServerLevel level, LivingEntity entity, Vec3 pos) {
        // containing floors each coordinate, so feet is the block that holds the target point.
        BlockPos feet = BlockPos.containing(pos.x, pos.y, pos.z);
        BlockPos head = feet.above();
        BlockPos ground = feet.below();

        // Must be within world bounds
        if (!level.isInWorldBounds(feet) || !level.isInWorldBounds(head)) {
            return false;
        }

        BlockState feetState = level.getBlockState(feet);
        BlockState headState = level.getBlockState(head);
        BlockState groundState = level.getBlockState(ground);

        // Require two blocks of "open space": feet + head
        if (feetState.isSolid() || headState.isSolid()) {
            return false;
        }

        // Require something solid or lava underfoot so we don't spawn over a hole.
        boolean solidGround = groundState.isSolid() || groundState.getFluidState().is(FluidTags.LAVA);
        // Lava counts as footing because fire-tagged damage is cancelled for these mobs in
        // hurtServer.
        return solidGround;
    }

    /** Small particle line between old and new positions so we've got a nice visual. */
    @Unique
    private void beyondVanilla$spawnTrailParticles(ServerLevel level, Vec3 from, Vec3 to) {
        // About two points per block, never fewer than 4 steps, so steps is never zero in the
        // division below. For example, 5.5 blocks gives 11 steps and 12 points, since i runs up to
        // steps inclusive.
        int steps = (int) Math.max(4, from.distanceTo(to) * 2.0);
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double px = from.x + (to.x - from.x) * t;
            double py = from.y + (to.y - from.y) * t + 0.5; // trail floats a bit above
            double pz = from.z + (to.z - from.z) * t;

            level.sendParticles(
                    ParticleTypes.BUBBLE_POP,
                    px, py, pz,
                    2,
                    0.05, 0.05, 0.05,
                    0.05
            );
            level.sendParticles(
                    ParticleTypes.PORTAL,
                    px, py, pz,
                    1,
                    0.05, 0.05, 0.05,
                    0.2
            );
        }
    }

}
