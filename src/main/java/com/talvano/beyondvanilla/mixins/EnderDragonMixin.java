/*
 * Reworks the ender dragon fight on the server. Dragon health rises to 1000, and the dragon gains
 * a hit cooldown, damage reduction, longer flame phases, and health-gated attacks: dash,
 * shockwave, homing bullet, ground slam and a panic burst. It also respawns End crystals at 75%,
 * 50% and 25% health and draws ambient particles. Each server aiStep first counts down the
 * cooldown fields, then advances the live bullet, shockwave and orb lists, and only then rolls new
 * attacks. The crystal thresholds already passed are saved as a bitmask so that a reload does not
 * respawn them again.
 */
package com.talvano.beyondvanilla.mixins;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Merged into EnderDragon, so `this` is the dragon; the cast goes through Object because the
 * compiler sees the two types as unrelated.
 */
@Mixin(EnderDragon.class)
public abstract class EnderDragonMixin {
	/**
	 * Applied in the constructor to both the max-health attribute and current health, so every
	 * threshold below is a fraction of 1000.
	 */
	@Unique
	private static final float BEYONDVANILLA_MAX_HEALTH = 1000.0F;
	/**
	 * After an accepted hurt call, further hurt calls return false until this many aiSteps have
	 * counted it down.
	 */
	@Unique
	private static final int BEYONDVANILLA_HIT_COOLDOWN = 15;

	/**
	 * Thresholds whose crystal wave has already run, so each wave happens at most once; persisted
	 * as a bitmask by ordinal.
	 */
	@Unique
	private EnumSet<BeyondVanillaCrystalTrigger> beyondVanilla$crystalTriggers = null;
	/**
	 * These in-flight effect lists exist only in memory and are not written to save data, so a
	 * reload drops active bullets, waves and orbs.
	 */
	@Unique
	private List<BeyondVanillaDragonBullet> beyondVanilla$bullets = null;
	@Unique
	private List<BeyondVanillaShockwave> beyondVanilla$shockwaves = null;
	@Unique
	private List<BeyondVanillaAmbientOrb> beyondVanilla$ambientOrbs = null;
	@Unique
	private List<BeyondVanillaSineOrb> beyondVanilla$sineOrbs = null;
	/**
	 * Attack cooldowns are in ticks, decremented once per server aiStep and floored at 0.
	 */
	@Unique
	private int beyondVanilla$dashCooldown = 0;
	@Unique
	private int beyondVanilla$shockwaveCooldown = 0;
	@Unique
	private int beyondVanilla$bulletCooldown = 0;
	@Unique
	private int beyondVanilla$slamCooldown = 0;
	/**
	 * Remaining ticks of an active slam, 0 when none; a new slam cannot start while it is
	 * positive.
	 */
	@Unique
	private int beyondVanilla$slamTicks = 0;
	/**
	 * Highest 2% health step below 15% at which endermen have already spawned.
	 */
	@Unique
	private int beyondVanilla$endermanDamageCounter = 0;
	@Unique
	private int beyondVanilla$panicCooldown = 0;
	/**
	 * How many more times the flame phase will be forced to restart after it ends.
	 */
	@Unique
	private int beyondVanilla$extraPurgeCycles = 0;
	/**
	 * True while the previous tick was flaming or a forced restart, so a fresh roll happens only
	 * at the start of a new flame.
	 */
	@Unique
	private boolean beyondVanilla$wasFlaming = false;
	@Unique
	private int beyondVanilla$hitCooldown = 0;
	@Unique
	private int beyondVanilla$ambientOrbTimer = 0;
	@Unique
	private int beyondVanilla$sineOrbTimer = 0;
	/**
	 * Counts ticks so sky dust is emitted every third tick.
	 */
	@Unique
	private int beyondVanilla$skyDustTick = 0;

	/**
	 * Runs after the constructor, so the lists are non-null before any tick or load.
	 */
	@Inject(method = "<init>", at = @At("TAIL"))
	private void beyondVanilla$init(EntityType<? extends EnderDragon> type, Level level, CallbackInfo ci) {
		beyondVanilla$crystalTriggers = EnumSet.noneOf(BeyondVanillaCrystalTrigger.class);
		beyondVanilla$bullets = new java.util.ArrayList<>();
		beyondVanilla$shockwaves = new java.util.ArrayList<>();
		beyondVanilla$ambientOrbs = new java.util.ArrayList<>();
		beyondVanilla$sineOrbs = new java.util.ArrayList<>();
		EnderDragon dragon = (EnderDragon)(Object)this;
		// The attribute is raised before setHealth because setHealth clamps to the current max
		// health; otherwise health would stay at the vanilla cap.
		if (dragon.getAttribute(Attributes.MAX_HEALTH) != null) {
			dragon.getAttribute(Attributes.MAX_HEALTH).setBaseValue(BEYONDVANILLA_MAX_HEALTH);
		}
		dragon.setHealth(BEYONDVANILLA_MAX_HEALTH);
	}

	/**
	 * Encodes each fired trigger as bit (1 << ordinal); for example, P75 and P50 give 0b011 = 3.
	 */
	@Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
	private void beyondVanilla$saveData(ValueOutput output, CallbackInfo ci) {
		if (beyondVanilla$crystalTriggers == null) return;
		int bits = 0;
		for (BeyondVanillaCrystalTrigger trigger : beyondVanilla$crystalTriggers) {
			bits |= (1 << trigger.ordinal());
		}
		output.putInt("beyondVanillaCrystalTriggers", bits);
	}

	/**
	 * Rebuilds the trigger set from the saved bits, then also marks every threshold at or above
	 * current health. At 400/1000 (0.4), for example, P75 and P50 are marked even if no bits were
	 * saved, so loading does not spawn their waves.
	 */
	@Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
	private void beyondVanilla$loadData(ValueInput input, CallbackInfo ci) {
		if (beyondVanilla$crystalTriggers == null) {
			beyondVanilla$crystalTriggers = EnumSet.noneOf(BeyondVanillaCrystalTrigger.class);
		}
		if (beyondVanilla$bullets == null) {
			beyondVanilla$bullets = new java.util.ArrayList<>();
		}
		if (beyondVanilla$shockwaves == null) {
			beyondVanilla$shockwaves = new java.util.ArrayList<>();
		}
		if (beyondVanilla$ambientOrbs == null) {
			beyondVanilla$ambientOrbs = new java.util.ArrayList<>();
		}
		if (beyondVanilla$sineOrbs == null) {
			beyondVanilla$sineOrbs = new java.util.ArrayList<>();
		}
		beyondVanilla$crystalTriggers.clear();
		int bits = input.getInt("beyondVanillaCrystalTriggers").orElse(0);
		for (BeyondVanillaCrystalTrigger trigger : BeyondVanillaCrystalTrigger.values()) {
			if ((bits & (1 << trigger.ordinal())) != 0) {
				beyondVanilla$crystalTriggers.add(trigger);
			}
		}
		EnderDragon dragon = (EnderDragon)(Object)this;
		float healthPercent = dragon.getHealth() / dragon.getMaxHealth();
		for (BeyondVanillaCrystalTrigger trigger : BeyondVanillaCrystalTrigger.values()) {
			if (healthPercent <= trigger.healthPercent) {
				beyondVanilla$crystalTriggers.add(trigger);
			}
		}
	}

	/**
	 * In sitting phases the vanilla invulnerability frames are zeroed so hits land. The hit
	 * cooldown is then checked and, if free, armed before vanilla decides whether the damage
	 * applies.
	 */
	@Inject(method = "hurt(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/boss/enderdragon/EnderDragonPart;Lnet/minecraft/world/damagesource/DamageSource;F)Z", at = @At("HEAD"), cancellable = true)
	private void beyondVanilla$onHurt(ServerLevel level, EnderDragonPart part, DamageSource source, float damage, CallbackInfoReturnable<Boolean> cir) {
		EnderDragon dragon = (EnderDragon)(Object)this;
		if (beyondVanilla$isPurging(dragon)) {
			dragon.invulnerableTime = 0;
		}

		if (beyondVanilla$hitCooldown > 0) {
			cir.setReturnValue(false);
			return;
		}
		beyondVanilla$hitCooldown = BEYONDVANILLA_HIT_COOLDOWN;
	}

	/**
	 * Runs on the server only and not while dying. Each attack below follows the same pattern: a
	 * health gate, a shorter cooldown at 10% or less, and a 60% roll. A failed roll waits half the
	 * cooldown before trying again.
	 */
	@Inject(method = "aiStep", at = @At("TAIL"))
	private void beyondVanilla$aiStep(CallbackInfo ci) {
		EnderDragon dragon = (EnderDragon)(Object)this;
		if (!(dragon.level() instanceof ServerLevel level) || dragon.isDeadOrDying()) {
			return;
		}

		// Computed once, so every effect and attack this tick uses the same health fraction.
		float healthPercent = dragon.getHealth() / dragon.getMaxHealth();

		beyondVanilla$tickCooldowns();
		beyondVanilla$tickBullets(level, dragon);
		beyondVanilla$tickShockwaves(level, dragon);
		beyondVanilla$tickGroundSlam(level, dragon);
		beyondVanilla$extendPurge(dragon);
		beyondVanilla$tickAmbientParticles(level, dragon, healthPercent);
		beyondVanilla$respawnCrystals(level, dragon, healthPercent);
		// Example at 60% health: the cooldown is 120, and a failed roll sets it to 60 instead.
		if (healthPercent <= 0.75f && beyondVanilla$dashCooldown <= 0) {
			int cooldown = healthPercent <= 0.10f ? 60 : 120;
			if (beyondVanilla$shouldTriggerAttack(dragon)) {
				beyondVanilla$dashAtNearestPlayer(level, dragon);
				beyondVanilla$dashCooldown = cooldown;
			} else {
				beyondVanilla$dashCooldown = beyondVanilla$retryCooldown(cooldown);
			}
		}

		// The shockwave fires only while the dragon sits, in addition to needing 50% health or
		// less.
		if (healthPercent <= 0.50f && beyondVanilla$isPurging(dragon) && beyondVanilla$shockwaveCooldown <= 0) {
			int cooldown = healthPercent <= 0.10f ? 30 : 60;
			if (beyondVanilla$shouldTriggerAttack(dragon)) {
				beyondVanilla$shockwave(level, dragon);
				beyondVanilla$shockwaveCooldown = cooldown;
			} else {
				beyondVanilla$shockwaveCooldown = beyondVanilla$retryCooldown(cooldown);
			}
		}

		if (healthPercent <= 0.40f && beyondVanilla$bulletCooldown <= 0) {
			int cooldown = healthPercent <= 0.10f ? 35 : 110;
			if (beyondVanilla$shouldTriggerAttack(dragon)) {
				beyondVanilla$fireDragonBullet(level, dragon);
				beyondVanilla$bulletCooldown = cooldown;
			} else {
				beyondVanilla$bulletCooldown = beyondVanilla$retryCooldown(cooldown);
			}
		}

		// The slam also waits for slamTicks to reach 0, so slams never overlap.
		if (healthPercent <= 0.30f && beyondVanilla$slamCooldown <= 0 && beyondVanilla$slamTicks <= 0) {
			int cooldown = healthPercent <= 0.10f ? 70 : 180;
			if (beyondVanilla$shouldTriggerAttack(dragon)) {
				beyondVanilla$startGroundSlam(dragon);
				beyondVanilla$slamCooldown = cooldown;
			} else {
				beyondVanilla$slamCooldown = beyondVanilla$retryCooldown(cooldown);
			}
		}

		// The panic burst runs at most every 240 ticks. Its parts roll independently: the dash,
		// shockwave and endermen each have a 1/2 chance and the bullet has a 1/1024 chance.
		if (healthPercent <= 0.10f && beyondVanilla$panicCooldown <= 0) {
			int cooldown = 240;
			if (beyondVanilla$shouldTriggerAttack(dragon)) {
				if (dragon.getRandom().nextBoolean()) {
					beyondVanilla$dashAtNearestPlayer(level, dragon);
				}
				if (dragon.getRandom().nextInt(1024) == 0) {
					beyondVanilla$fireDragonBullet(level, dragon);
				}
				if (dragon.getRandom().nextBoolean()) {
					beyondVanilla$shockwave(level, dragon);
				}
				if (dragon.getRandom().nextBoolean()) {
					// The first call raises the enderman counter; the later calls in the same tick
					// compute the same step, spawn nothing, and so the burst yields at most three
					// endermen.
					beyondVanilla$spawnUpgradedEndermen(level, dragon);
					beyondVanilla$spawnUpgradedEndermen(level, dragon);
					beyondVanilla$spawnUpgradedEndermen(level, dragon);
					beyondVanilla$spawnUpgradedEndermen(level, dragon);
				}
				beyondVanilla$panicCooldown = cooldown;
			} else {
				beyondVanilla$panicCooldown = beyondVanilla$retryCooldown(cooldown);
			}
		}
	}

	/**
	 * Scales incoming damage before vanilla's hurt logic. At 25% health or less, damage is
	 * multiplied by 0.60. At 50% or less while sitting, it is multiplied by 0.65; for example, 20
	 * damage becomes 13.
	 */
	@ModifyVariable(method = "hurt(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/world/entity/boss/enderdragon/EnderDragonPart;Lnet/minecraft/world/damagesource/DamageSource;F)Z", at = @At("HEAD"), ordinal = 0, argsOnly = true)
	private float beyondVanilla$resistanceDamage(float damage, ServerLevel level, EnderDragonPart part, DamageSource source) {
		EnderDragon dragon = (EnderDragon)(Object)this;
		float healthPercent = dragon.getHealth() / dragon.getMaxHealth();
		if (healthPercent <= 0.25f) {
			return damage * 0.60f;
		}
		if (healthPercent <= 0.50f && beyondVanilla$isPurging(dragon)) {
			return damage * 0.65f;
		}
		return damage;
	}

	/**
	 * slamTicks is not counted here; tickGroundSlam owns it.
	 */
	@Unique
	private void beyondVanilla$tickCooldowns() {
		if (beyondVanilla$dashCooldown > 0) {
			beyondVanilla$dashCooldown--;
		}
		if (beyondVanilla$shockwaveCooldown > 0) {
			beyondVanilla$shockwaveCooldown--;
		}
		if (beyondVanilla$bulletCooldown > 0) {
			beyondVanilla$bulletCooldown--;
		}
		if (beyondVanilla$slamCooldown > 0) {
			beyondVanilla$slamCooldown--;
		}
		if (beyondVanilla$panicCooldown > 0) {
			beyondVanilla$panicCooldown--;
		}
		if (beyondVanilla$hitCooldown > 0) {
			beyondVanilla$hitCooldown--;
		}
	}

	@Unique
	private boolean beyondVanilla$shouldTriggerAttack(EnderDragon dragon) {
		return dragon.getRandom().nextFloat() < 0.60f;
	}

	/**
	 * Halves the cooldown with a floor of 1, so it never returns 0 and a retry is always at least
	 * one tick later; for example, 35 becomes 17.
	 */
	@Unique
	private int beyondVanilla$retryCooldown(int normalCooldown) {
		return Math.max(1, normalCooldown / 2);
	}

	/**
	 * True in any sitting phase; this is what the code calls purging, and it gates shockwaves,
	 * damage reduction and invulnerability resets.
	 */
	@Unique
	private boolean beyondVanilla$isPurging(EnderDragon dragon) {
		net.minecraft.world.entity.boss.enderdragon.phases.DragonPhaseInstance currentPhase = dragon.getPhaseManager().getCurrentPhase();
		EnderDragonPhase<?> phase = currentPhase.getPhase();
		return currentPhase.isSitting()
			|| phase == EnderDragonPhase.SITTING_SCANNING
			|| phase == EnderDragonPhase.SITTING_ATTACKING
			|| phase == EnderDragonPhase.SITTING_FLAMING;
	}

	/**
	 * On the first flaming tick, this rolls how many times the flame will be re-entered. While
	 * flaming it keeps invulnerability frames at 0. When the phase changes to another sitting
	 * phase and restarts remain, it forces flaming again and uses one restart.
	 */
	@Unique
	private void beyondVanilla$extendPurge(EnderDragon dragon) {
		EnderDragonPhase<?> phase = dragon.getPhaseManager().getCurrentPhase().getPhase();
		if (phase == EnderDragonPhase.SITTING_FLAMING) {
			if (!beyondVanilla$wasFlaming) {
				float healthPercent = dragon.getHealth() / dragon.getMaxHealth();
				// Example at 40% health: the base is 4 + floor(0.6 × 7) = 8, so the roll gives 8
				// to 11 restarts with 75% chance and 0 otherwise.
				int baseCycles = 4 + Mth.floor((1.0f - healthPercent) * 7.0f);
				beyondVanilla$extraPurgeCycles = dragon.getRandom().nextFloat() < 0.75f
					? baseCycles + dragon.getRandom().nextInt(4)
					: 0;
			}
			dragon.invulnerableTime = 0;
			beyondVanilla$wasFlaming = true;
			return;
		}

		// This needs wasFlaming, so it only catches the tick right after a flame; a non-sitting
		// phase falls through and clears the state.
		if (beyondVanilla$wasFlaming
			&& beyondVanilla$extraPurgeCycles > 0
			&& dragon.getPhaseManager().getCurrentPhase().isSitting()) {
			beyondVanilla$extraPurgeCycles--;
			dragon.getPhaseManager().setPhase(EnderDragonPhase.SITTING_FLAMING);
			dragon.invulnerableTime = 0;
			return;
		}

		beyondVanilla$wasFlaming = false;
	}

	/**
	 * Targets the nearest living non-spectator within 160 blocks and does nothing if there is
	 * none. The direction is normalized in 3D, so a target far above or below gives a smaller
	 * horizontal push. hurtMarked marks the motion to be sent to clients.
	 */
	@Unique
	private void beyondVanilla$dashAtNearestPlayer(ServerLevel level, EnderDragon dragon) {
		ServerPlayer player = beyondVanilla$nearestPlayer(level, dragon, 160.0);
		if (player == null) {
			return;
		}
		Vec3 direction = player.position().subtract(dragon.position()).normalize();
		dragon.setDeltaMovement(direction.x * 3.2, 0.25, direction.z * 3.2);
		dragon.hurtMarked = true;
	}

	@Unique
	private void beyondVanilla$shockwave(ServerLevel level, EnderDragon dragon) {
		// Starts a ring at radius 0 at the dragon's position; tickShockwaves grows it.
		beyondVanilla$shockwaves.add(new BeyondVanillaShockwave(dragon.position()));
	}

	/**
	 * Each ring grows one block per tick and is dropped once past 128, so it lasts 128 ticks.
	 */
	@Unique
	private void beyondVanilla$tickShockwaves(ServerLevel level, EnderDragon dragon) {
		DamageSource source = level.damageSources().mobAttack(dragon);
		Iterator<BeyondVanillaShockwave> iterator = beyondVanilla$shockwaves.iterator();
		while (iterator.hasNext()) {
			BeyondVanillaShockwave shockwave = iterator.next();
			shockwave.radius++;
			if (shockwave.radius > 128) {
				iterator.remove();
				continue;
			}

			double particleSpacing = 1.0;
			// There is about one particle per block of circumference, with at least 48; for
			// example, radius 20 gives ceil(125.7) = 126. Each particle's Y follows the terrain
			// height.
			int particleCount = Math.max(48, Mth.ceil((float)(Math.PI * 2.0 * shockwave.radius / particleSpacing)));
			for (int i = 0; i < particleCount; i++) {
				double radians = Math.PI * 2.0 * i / particleCount;
				double x = shockwave.center.x + Math.cos(radians) * shockwave.radius;
				double z = shockwave.center.z + Math.sin(radians) * shockwave.radius;
				double y = level.getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING, net.minecraft.core.BlockPos.containing(x, shockwave.center.y, z)).getY() + 0.15;
				level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, x, y, z, 1, 0.0, 0.0, 0.0, 0.0);
			}

			AABB ring = new AABB(
				shockwave.center.x - shockwave.radius - 2.0,
				shockwave.center.y - 16.0,
				shockwave.center.z - shockwave.radius - 2.0,
				shockwave.center.x + shockwave.radius + 2.0,
				shockwave.center.y + 16.0,
				shockwave.center.z + shockwave.radius + 2.0
			);
			for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, ring)) {
				double dx = player.getX() - shockwave.center.x;
				double dz = player.getZ() - shockwave.center.z;
				double distance = Math.sqrt(dx * dx + dz * dz);
				// The hit band is 4.4 blocks wide and horizontal only, and it requires the player
				// to be on the ground, so jumping clears it. A standing player sits in the band
				// for several ticks as it passes.
				if (Math.abs(distance - shockwave.radius) <= 2.2 && player.onGround()) {
					player.hurtServer(level, source, 12.0f);
				}
			}
		}
	}

	@Unique
	private void beyondVanilla$fireDragonBullet(ServerLevel level, EnderDragon dragon) {
		// Spawns 2 blocks above the dragon and locks onto one player for its whole life.
		ServerPlayer player = beyondVanilla$nearestPlayer(level, dragon, 160.0);
		if (player == null) {
			return;
		}
		beyondVanilla$bullets.add(new BeyondVanillaDragonBullet(dragon.position().add(0.0, 2.0, 0.0), player));
	}

	/**
	 * Each bullet homes straight at its target's position plus 0.5 at 1.15 blocks per tick. It
	 * explodes within sqrt(6), about 2.45 blocks, of the target's position or on entering a
	 * non-air block.
	 */
	@Unique
	private void beyondVanilla$tickBullets(ServerLevel level, EnderDragon dragon) {
		Iterator<BeyondVanillaDragonBullet> iterator = beyondVanilla$bullets.iterator();
		while (iterator.hasNext()) {
			BeyondVanillaDragonBullet bullet = iterator.next();
			// The post-increment lets the ticks with life 0 through 250 pass, so a bullet moves at
			// most 251 times. A dead target removes it without counting.
			if (!bullet.target.isAlive() || bullet.life++ > 250) {
				iterator.remove();
				continue;
			}

			Vec3 direction = bullet.target.position().add(0.0, 0.5, 0.0).subtract(bullet.position).normalize();
			bullet.position = bullet.position.add(direction.scale(1.15));
			level.sendParticles(ParticleTypes.CAMPFIRE_COSY_SMOKE, bullet.position.x, bullet.position.y, bullet.position.z, 4, 0.12, 0.12, 0.12, 0.0);
			level.sendParticles(ParticleTypes.END_ROD, bullet.position.x, bullet.position.y, bullet.position.z, 4, 0.04, 0.04, 0.04, 0.0);

			if (bullet.position.distanceToSqr(bullet.target.position()) < 6.0 || !level.getBlockState(net.minecraft.core.BlockPos.containing(bullet.position)).isAir()) {
				// Power 2.2, no fire, with the dragon as the explosion's source.
				level.explode(dragon, bullet.position.x, bullet.position.y, bullet.position.z, 2.2f, false, Level.ExplosionInteraction.MOB);
				iterator.remove();
			}
		}
	}

	@Unique
	private void beyondVanilla$startGroundSlam(EnderDragon dragon) {
		// 80 is the upper limit on slam length if the ground is never reached.
		beyondVanilla$slamTicks = 80;
		dragon.setDeltaMovement(0.0, -2.6, 0.0);
		dragon.hurtMarked = true;
	}

	@Unique
	private void beyondVanilla$tickGroundSlam(ServerLevel level, EnderDragon dragon) {
		if (beyondVanilla$slamTicks <= 0) {
			return;
		}
		beyondVanilla$slamTicks--;
		net.minecraft.core.BlockPos ground = level.getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, dragon.blockPosition());
		// Each tick keeps 35% of the horizontal speed and replaces vertical speed with -2.6, so
		// the dragon drops almost straight down.
		dragon.setDeltaMovement(dragon.getDeltaMovement().multiply(0.35, 0.0, 0.35).add(0.0, -2.6, 0.0));
		dragon.hurtMarked = true;
		level.sendParticles(ParticleTypes.SMOKE, dragon.getX(), dragon.getY(), dragon.getZ(), 10, 1.5, 0.4, 1.5, 0.02);
		// The ground is the heightmap top in the dragon's own column. The slam ends within 3
		// blocks of it or on timeout, leaving 20% of the horizontal speed.
		if (dragon.getY() <= ground.getY() + 3.0 || beyondVanilla$slamTicks <= 0) {
			beyondVanilla$slamTicks = 0;
			dragon.setDeltaMovement(dragon.getDeltaMovement().multiply(0.20, 0.0, 0.20));
			beyondVanilla$groundSlamImpact(level, dragon);
		}
	}

	/**
	 * Launches every player within 20 blocks of the dragon's bounding box upward by 2.2; it does
	 * no direct damage.
	 */
	@Unique
	private void beyondVanilla$groundSlamImpact(ServerLevel level, EnderDragon dragon) {
		Vec3 center = dragon.position();
		level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, center.x, center.y, center.z, 1, 0.0, 0.0, 0.0, 0.0);
		AABB box = dragon.getBoundingBox().inflate(20.0);
		for (ServerPlayer player : level.getEntitiesOfClass(ServerPlayer.class, box)) {
			player.setDeltaMovement(player.getDeltaMovement().add(0.0, 2.2, 0.0));
			player.hurtMarked = true;
		}
	}

	@Unique
	private void beyondVanilla$spawnUpgradedEndermen(ServerLevel level, EnderDragon dragon) {
		// This gives the number of 2% steps below 15% health. For example, 0.10 gives (0.05 /
		// 0.02) = 2.5, which truncates to 2, and 0.09 gives 3. A new group of three therefore
		// needs another 2% of health loss.
		int currentCounter = (int)((0.15f - dragon.getHealth() / dragon.getMaxHealth()) / 0.02f);
		if (currentCounter <= beyondVanilla$endermanDamageCounter) {
			return;
		}
		beyondVanilla$endermanDamageCounter = currentCounter;

		for (int i = 0; i < 3; i++) {
			EnderMan enderman = EntityTypes.ENDERMAN.create(level, EntitySpawnReason.MOB_SUMMONED);
			if (enderman == null) {
				continue;
			}
			double angle = dragon.getRandom().nextDouble() * Math.PI * 2.0;
			double distance = 12.0 + dragon.getRandom().nextDouble() * 12.0;
			// Spawns 12 to 24 blocks away horizontally at the dragon's height, with no ground
			// check.
			enderman.snapTo(dragon.getX() + Math.cos(angle) * distance, dragon.getY(), dragon.getZ() + Math.sin(angle) * distance, dragon.getRandom().nextFloat() * 360.0f, 0.0f);
			if (enderman.getAttribute(Attributes.MAX_HEALTH) != null) {
				enderman.getAttribute(Attributes.MAX_HEALTH).setBaseValue(80.0);
			}
			if (enderman.getAttribute(Attributes.ATTACK_DAMAGE) != null) {
				enderman.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(14.0);
			}
			if (enderman.getAttribute(Attributes.MOVEMENT_SPEED) != null) {
				enderman.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(0.42);
			}
			// The attributes are set first, since setHealth clamps to the max health.
			enderman.setHealth(80.0f);
			level.addFreshEntity(enderman);
		}
	}

	/**
	 * Called every tick; for each threshold at or below current health, runs one wave of ten
	 * crystals.
	 */
	@Unique
	private void beyondVanilla$respawnCrystals(ServerLevel level, EnderDragon dragon, float healthPercent) {
		for (BeyondVanillaCrystalTrigger trigger : BeyondVanillaCrystalTrigger.values()) {
			// EnumSet.add returns true only when the trigger is new, so it both checks and
			// records. A jump from 80% to 20% fires all three in one tick, but later waves then
			// find crystals already standing.
			if (healthPercent <= trigger.healthPercent && beyondVanilla$crystalTriggers.add(trigger)) {
				for (int i = 0; i < 10; i++) {
					// The angle is 2(−π + iπ/10), giving ten points 36° apart on a 42-block circle
					// around x=0, z=0.
					int x = Mth.floor(42.0 * Math.cos(2.0 * (-Math.PI + Math.PI / 10 * i)));
					int z = Mth.floor(42.0 * Math.sin(2.0 * (-Math.PI + Math.PI / 10 * i)));
					net.minecraft.core.BlockPos top = level.getHeightmapPos(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, new net.minecraft.core.BlockPos(x, 0, z));
					net.minecraft.core.BlockPos pos = top.above();
					// The crystal is skipped if one already lies within 2 blocks of the spot.
					if (level.getEntitiesOfClass(EndCrystal.class, new AABB(pos).inflate(2.0)).isEmpty()) {
						EndCrystal crystal = EntityTypes.END_CRYSTAL.create(level, EntitySpawnReason.MOB_SUMMONED);
						if (crystal != null) {
							double cx = pos.getX() + 0.5;
							double cy = pos.getY() - 1.0;
							double cz = pos.getZ() + 0.5;
							crystal.snapTo(cx, cy, cz, dragon.getRandom().nextFloat() * 360.0f, 0.0f);
							crystal.setShowBottom(true);
							level.addFreshEntity(crystal);
							beyondVanilla$makeLightningAt(level, pos);
							level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, cx, cy + 1.0, cz, 1, 0.0, 0.0, 0.0, 0.0);
							level.sendParticles(ParticleTypes.END_ROD, cx, cy + 1.0, cz, 24, 0.4, 0.8, 0.4, 0.15);
							level.sendParticles(ParticleTypes.END_ROD, cx, cy + 1.0, cz, 20, 0.5, 1.2, 0.5, 0.08);
						}
					}
				}
			}
		}
	}

	@Unique
	private void beyondVanilla$makeLightningAt(ServerLevel level, net.minecraft.core.BlockPos pos) {
		LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
		if (bolt == null) {
			return;
		}
		bolt.snapTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
		// Visual only, so the bolt marks the spawn without damage or fire.
		bolt.setVisualOnly(true);
		level.addFreshEntity(bolt);
	}

	/**
	 * The search area is a box inflated by the radius, not a sphere; squared distances pick the
	 * closest. It returns null when no living non-spectator is inside.
	 */
	@Unique
	private ServerPlayer beyondVanilla$nearestPlayer(ServerLevel level, Entity entity, double radius) {
		List<ServerPlayer> players = level.getEntitiesOfClass(
			ServerPlayer.class,
			entity.getBoundingBox().inflate(radius),
			player -> !player.isSpectator() && player.isAlive()
		);
		ServerPlayer nearest = null;
		double nearestDistance = Double.MAX_VALUE;
		for (ServerPlayer player : players) {
			double distance = player.distanceToSqr(entity);
			if (distance < nearestDistance) {
				nearest = player;
				nearestDistance = distance;
			}
		}
		return nearest;
	}

	/**
	 * All positions here are absolute world coordinates centred on x=0, z=0, the middle of the End
	 * island.
	 */
	@Unique
	private void beyondVanilla$tickAmbientParticles(ServerLevel level, EnderDragon dragon, float healthPercent) {
		// Sky dust
		beyondVanilla$skyDustTick++;

		// End rod orbs
		int targetRodOrbs = 10 + Mth.floor((1.0f - healthPercent) * 40.0f);
		// The timer keeps falling while at the target, so an orb spawns at once when the count
		// drops.
		beyondVanilla$ambientOrbTimer--;
		if (beyondVanilla$ambientOrbTimer <= 0 && beyondVanilla$ambientOrbs.size() < targetRodOrbs) {
			beyondVanilla$ambientOrbTimer = 4;
			beyondVanilla$ambientOrbs.add(new BeyondVanillaAmbientOrb(beyondVanilla$randomIslandPos(dragon), dragon.getRandom()));
		}
		Iterator<BeyondVanillaAmbientOrb> rodIter = beyondVanilla$ambientOrbs.iterator();
		while (rodIter.hasNext()) {
			BeyondVanillaAmbientOrb orb = rodIter.next();
			// An orb moves 0.4 blocks per tick along one axis for 8 to 15 steps, then turns.
			orb.position = orb.position.add(orb.dirX, orb.dirY, orb.dirZ);
			orb.stepsRemaining--;
			if (orb.stepsRemaining <= 0) {
				beyondVanilla$pickNewOrbDirection(orb, dragon);
			}
			if (beyondVanilla$orbOutOfBounds(orb)) {
				rodIter.remove();
				continue;
			}
			level.sendParticles(ParticleTypes.END_ROD, orb.position.x, orb.position.y, orb.position.z, 2, 0.05, 0.05, 0.05, 0.0);
		}

		// Sine wave orbs below 50% HP
		if (healthPercent <= 0.50f) {
			// Example at 20% health: the target is floor(0.3 × 60) = 18 orbs, spawned one every 6
			// ticks.
			int targetSineOrbs = Mth.floor((0.50f - healthPercent) * 60.0f);
			beyondVanilla$sineOrbTimer--;
			if (beyondVanilla$sineOrbTimer <= 0 && beyondVanilla$sineOrbs.size() < targetSineOrbs) {
				beyondVanilla$sineOrbTimer = 6;
				double angle = dragon.getRandom().nextDouble() * Math.PI * 2.0;
				double radius = 8.0 + dragon.getRandom().nextDouble() * 47.0;
				double phase = dragon.getRandom().nextDouble() * Math.PI * 2.0;
				double baseY = 62.0 + (dragon.getRandom().nextDouble() - 0.5) * 16.0;
				beyondVanilla$sineOrbs.add(new BeyondVanillaSineOrb(angle, radius, phase, baseY, dragon.getRandom()));
			}
			Iterator<BeyondVanillaSineOrb> sineIter = beyondVanilla$sineOrbs.iterator();
			while (sineIter.hasNext()) {
				BeyondVanillaSineOrb orb = sineIter.next();
				orb.age++;
				if (orb.age > orb.lifetime) {
					sineIter.remove();
					continue;
				}
				orb.angle += orb.angularSpeed;
				double x = Math.cos(orb.angle) * orb.radius;
				double z = Math.sin(orb.angle) * orb.radius;
				// Each orb circles the origin at its radius and bobs ±3 blocks around baseY, with
				// its own phase.
				double y = orb.baseY + Math.sin(orb.phase + orb.age * 0.06) * 3.0;
				level.sendParticles(ParticleTypes.SOUL_FIRE_FLAME, x, y, z, 2, 0.06, 0.06, 0.06, 0.0);
			}
		} else {
			// Clearing here makes the sine orbs vanish if health climbs back above 50%.
			beyondVanilla$sineOrbs.clear();
		}

		// Sky dust (WITCH particles) — increases with health loss
		if (beyondVanilla$skyDustTick % 3 == 0) {
			// The count ranges from 64 at full health to 72 near death. The radius is uniform, so
			// dust is denser toward the centre.
			int dustCount = 64 + Mth.floor((1.0f - healthPercent) * 8.0f);
			for (int i = 0; i < dustCount; i++) {
				double angle = dragon.getRandom().nextDouble() * Math.PI * 2.0;
				double radius = dragon.getRandom().nextDouble() * 80.0;
				double px = Math.cos(angle) * radius;
				double pz = Math.sin(angle) * radius;
				double py = 68.0 + dragon.getRandom().nextDouble() * 24.0;
				level.sendParticles(ParticleTypes.WITCH, px, py, pz, 1, 0.0, 0.0, 0.0, 0.0);
			}
		}
	}

	/**
	 * Six axis-aligned steps of length 0.4, used to pick and re-pick ambient orb directions.
	 */
	@Unique
	private static final double[][] BEYONDVANILLA_CARDINALS = {
		{0.4, 0.0, 0.0}, {-0.4, 0.0, 0.0},
		{0.0, 0.4, 0.0}, {0.0, -0.4, 0.0},
		{0.0, 0.0, 0.4}, {0.0, 0.0, -0.4}
	};

	@Unique
	private void beyondVanilla$pickNewOrbDirection(BeyondVanillaAmbientOrb orb, EnderDragon dragon) {
		// The new direction may repeat the previous one.
		double[] dir = BEYONDVANILLA_CARDINALS[dragon.getRandom().nextInt(BEYONDVANILLA_CARDINALS.length)];
		orb.dirX = dir[0];
		orb.dirY = dir[1];
		orb.dirZ = dir[2];
		orb.stepsRemaining = 8 + dragon.getRandom().nextInt(8);
	}

	/**
	 * The spawn area, up to 55 blocks from the origin and Y 60 to 80, sits inside the 70-block and
	 * 50–100 bounds, so new orbs are not dropped on their first step.
	 */
	@Unique
	private Vec3 beyondVanilla$randomIslandPos(EnderDragon dragon) {
		double angle = dragon.getRandom().nextDouble() * Math.PI * 2.0;
		double radius = dragon.getRandom().nextDouble() * 55.0;
		return new Vec3(Math.cos(angle) * radius, 60.0 + dragon.getRandom().nextDouble() * 20.0, Math.sin(angle) * radius);
	}

	@Unique
	private boolean beyondVanilla$orbOutOfBounds(BeyondVanillaAmbientOrb orb) {
		double dx = orb.position.x;
		double dz = orb.position.z;
		return dx * dx + dz * dz > 70.0 * 70.0 || orb.position.y < 50.0 || orb.position.y > 100.0;
	}

	/**
	 * The ordinal is the bit index in saved data, so reordering or inserting constants changes
	 * what existing saves mean.
	 */
	@Unique
	private enum BeyondVanillaCrystalTrigger {
		P75(0.75f),
		P50(0.50f),
		P25(0.25f);

		final float healthPercent;

		BeyondVanillaCrystalTrigger(float healthPercent) {
			this.healthPercent = healthPercent;
		}
	}

	@Unique
	private static class BeyondVanillaDragonBullet {
		Vec3 position;
		final ServerPlayer target;
		int life;

		BeyondVanillaDragonBullet(Vec3 position, ServerPlayer target) {
			this.position = position;
			this.target = target;
		}
	}

	@Unique
	private static class BeyondVanillaShockwave {
		final Vec3 center;
		int radius;

		BeyondVanillaShockwave(Vec3 center) {
			this.center = center;
		}
	}

	@Unique
	private static class BeyondVanillaAmbientOrb {
		Vec3 position;
		double dirX;
		double dirY;
		double dirZ;
		int stepsRemaining;

		BeyondVanillaAmbientOrb(Vec3 position, net.minecraft.util.RandomSource rng) {
			this.position = position;
			double[] dir = BEYONDVANILLA_CARDINALS[rng.nextInt(BEYONDVANILLA_CARDINALS.length)];
			this.dirX = dir[0];
			this.dirY = dir[1];
			this.dirZ = dir[2];
			this.stepsRemaining = 8 + rng.nextInt(8);
		}
	}

	@Unique
	private static class BeyondVanillaSineOrb {
		double angle;
		final double radius;
		final double phase;
		final double baseY;
		final double angularSpeed;
		final int lifetime;
		int age = 0;

		BeyondVanillaSineOrb(double angle, double radius, double phase, double baseY, net.minecraft.util.RandomSource rng) {
			this.angle = angle;
			this.radius = radius;
			this.phase = phase;
			this.baseY = baseY;
			// Angular speed is 0.012 to 0.028 rad per tick; at 0.02, one lap takes about 314
			// ticks. The lifetime is 300 to 599 ticks.
			this.angularSpeed = 0.012 + rng.nextDouble() * 0.016;
			this.lifetime = 300 + rng.nextInt(300);
		}
	}
}
