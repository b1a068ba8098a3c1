package com.talvano.beyondvanilla.ticking;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * "Shift into the darkness" teleport from overworld → deep_caves.
 *
 * Charging (while crouching on bedrock below Y -32 in the overworld):
 *   - Particles rising from the ground: ASH → SMOKE → SOUL → SOUL_FIRE_FLAME → ENCHANT
 *   - Shriek sound every 10 ticks in later ticks, rising in pitch
 *
 * At tick 120: teleport to Y 52, REVERSE_PORTAL burst, arrival spot cleared
 * and an obsidian block placed below it.
 */
public class BedrockShiftTeleport {

    // 6 seconds of ritual charging before the teleport fires
    private static final int REQUIRED_TICKS = 120;

    /**
     * Counts consecutive qualifying ticks per player. Any failed condition removes the entry, so
     * charging must be uninterrupted.
     */
    private static final Map<UUID, Integer> crouchTicks = new HashMap<>();

    /**
     * Each call adds one to the count, so the 120-tick timing assumes one call per player per
     * server tick.
     */
    public static void tick(ServerPlayer player) {
        if (!player.level().dimension().equals(Level.OVERWORLD)) {
            crouchTicks.remove(player.getUUID());
            return;
        }

        BlockPos below = player.blockPosition().below();
        if (!player.level().getBlockState(below).is(Blocks.BEDROCK)) {
            crouchTicks.remove(player.getUUID());
            return;
        }

        // Only animate while actually crouching
        if (!player.isCrouching()) {
            crouchTicks.remove(player.getUUID());
            return;
        }

        // Only trigger near the bottom of the world
        if (player.getY() >= -32) {
            // Strictly below Y -32; standing exactly at -32 resets the charge.
            crouchTicks.remove(player.getUUID());
            return;
        }

        int ticks = crouchTicks.getOrDefault(player.getUUID(), 0) + 1;
        crouchTicks.put(player.getUUID(), ticks);

        ServerLevel world = player.level();
        // Grows 0.015 per tick up to 1.5, reached at tick 100; tick 40 gives 0.6.
        double spread = Math.min(1.5, ticks * 0.015);

        // ---- Progressive particle effects --------------------------------

        // Early: rising ash from ground
        if (ticks > 5) {
            // Integer count: tick 6 gives 1 particle, tick 120 gives 30.
            world.sendParticles(ParticleTypes.ASH,
                    player.getX(), player.getY() + 0.1, player.getZ(),
                    ticks / 4, spread, 0.2, spread, 0.01);
        }

        // Mid: rising dark smoke
        if (ticks > 20) {
            world.sendParticles(ParticleTypes.SMOKE,
                    player.getX(), player.getY() + 0.2, player.getZ(),
                    ticks / 8, spread, 0.3, spread, 0.01);
        }

        // Significant: soul particles rising
        if (ticks > 40) {
            world.sendParticles(ParticleTypes.SOUL,
                    player.getX(), player.getY() + 0.5, player.getZ(),
                    ticks / 10, spread, 0.5, spread, 0.02);

            // Rising shriek warble as darkness takes hold
            if (ticks % 10 == 0) {
                // Plays at ticks 50, 60 ... 120, with pitch 0.8 + ticks/120: 1.22 at tick 50, 1.8
                // at tick 120.
                world.playSound(null, player.blockPosition(),
                        SoundEvents.SCULK_SHRIEKER_SHRIEK, SoundSource.BLOCKS,
                        0.4f, 0.8f + ticks / 120f);
            }
        }

        // Near complete: soul fire flames
        if (ticks > 60) {
            world.sendParticles(ParticleTypes.SOUL_FIRE_FLAME,
                    player.getX(), player.getY() + 0.5, player.getZ(),
                    ticks / 6, spread, 1.0, spread, 0.05);
        }

        // Final build-up: dense ambient flares
        if (ticks > 90) {
            world.sendParticles(ParticleTypes.ENCHANT,
                    player.getX(), player.getY() + 1.0, player.getZ(),
                    ticks / 5, spread + 0.5, 1.0, spread + 0.5, 0.2);
        }

        // ---- Teleport ----------------------------------------------------

        if (ticks < REQUIRED_TICKS) return;

        // Reset before the dimension lookup, so if deep_caves is missing the player must charge
        // the full 120 ticks again.
        crouchTicks.remove(player.getUUID());

        ResourceKey<Level> deepCavesKey = ResourceKey.create(
                Registries.DIMENSION, Identifier.fromNamespaceAndPath("beyondvanilla", "deep_caves"));
        ServerLevel targetWorld = player.level().getServer().getLevel(deepCavesKey);
        if (targetWorld == null) return;

        // Fixed Y 52 with X and Z unchanged; coordinates are not scaled between dimensions.
        double y = 52;
        double x = player.getX(), z = player.getZ();

        player.teleportTo(targetWorld, x, y, z, Set.of(), player.getYRot(), player.getXRot(), true);

        // Portal burst
        targetWorld.sendParticles(ParticleTypes.REVERSE_PORTAL,
                player.getX(), player.getY() + 1.0, player.getZ(),
                200, 0.5, 1.0, 0.5, 0.5);

        // Clear the arrival spot and place a platform block below it
        BlockPos feet = BlockPos.containing(x, y, z);
        // Flag 3 updates neighbours and sends the change to clients. The arrival foot and head
        // blocks become air and obsidian goes underneath, overwriting whatever was there.
        targetWorld.setBlock(feet, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        targetWorld.setBlock(feet.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        targetWorld.setBlock(feet.below(), Blocks.OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
    }
}
