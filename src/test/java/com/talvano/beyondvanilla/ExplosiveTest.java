/*
 * Drives the three explosive items through real item use on a test server and checks the result:
 * recorded explosions for sselshock and sselstrike, primed TNT for sselnuke, along with
 * durability, item consumption and cooldown lengths. aim places a player above a stone block,
 * builds the stack with optional component overrides and asserts that the use succeeded;
 * ticksUntil then advances the server one tick at a time to measure the delay before the effect
 * appears. Each test reads level.explosions or the TNT entities from the server TestHost.server()
 * returns, so the exact counts depend on that level starting with none. Different x columns keep
 * the players' rays apart within one test.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import com.talvano.beyondvanilla.items.sselnuke;
import com.talvano.beyondvanilla.items.sselshock;
import com.talvano.beyondvanilla.items.sselstrike;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/**
 * The explosive items, used by a player at (x + 0.5, 100, 0.5) looking straight down at a stone block
 * {@code drop} blocks below its feet (eye 101.62, so the top face, the hit, is drop + 0.62 away).
 */
class ExplosiveTest {
    /**
     * A drop of 0 places no block, so the ray has nothing to hit, which is how the miss cases are
     * set up. A null component leaves the item's default in place.
     */
    private static ServerPlayer aim(MinecraftServer server, Item item, int x, int drop, Integer power, Integer reach, Integer loops) {
        ServerPlayer p = server.addPlayer("bomber" + x);
        // Yaw 0 and pitch 90 look straight down. With drop 30 the stone sits at y 70 with its top
        // face at 71, 30.62 below the eye, which is the y the explosions below expect.
        p.snapTo(x + 0.5, 100, 0.5, 0.0F, 90.0F);
        if (drop > 0) server.overworld().setBlockAndUpdate(new BlockPos(x, 100 - drop, 0), Blocks.STONE.defaultBlockState());
        ItemStack stack = new ItemStack(item);
        if (power != null) stack.set(ModComponents.EXPLOTION_POWER, power);
        if (reach != null) stack.set(ModComponents.RAYREACH, reach);
        if (loops != null) stack.set(ModComponents.LOOPCOUNT, loops);
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Even a miss must report SUCCESS, since every test goes through this assertion.
        assertEquals(InteractionResult.SUCCESS, p.gameMode.useItem(InteractionHand.MAIN_HAND));
        return p;
    }

    /** Ticks the server until the condition holds; returns how many ticks that took. */
    private static int ticksUntil(MinecraftServer server, BooleanSupplier done, int max) {
        // Counting starts at 1 and the condition is checked after each tick, so the return value
        // is the number of ticks run, e.g. 4 if the effect appeared during the fourth tick.
        for (int t = 1; t <= max; t++) {
            server.tickServer();
            if (done.getAsBoolean()) return t;
        }
        throw new AssertionError("nothing happened in " + max + " ticks");
    }

    private static List<PrimedTnt> tnt(ServerLevel level) {
        return level.getAllEntities().stream().filter(e -> e instanceof PrimedTnt).map(e -> (PrimedTnt) e).toList();
    }

    private static boolean onCooldown(ServerPlayer p, Item item) {
        // A fresh stack is checked, so this still works once the held stack has broken or been
        // used up.
        return p.getCooldowns().isOnCooldown(new ItemStack(item));
    }

    @Test
    void shockLandsOneExplosionNearTheHitAfterItsDelay() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer p = aim(server, sselshock.ITEM, 0, 30, 4, 2, null);
        // A hit costs one point of durability.
        assertEquals(1, p.getMainHandItem().getDamageValue());
        int t = ticksUntil(server, () -> !level.explosions.isEmpty(), 8);
        assertTrue(t >= 4, "landed after " + t);
        server.runTicks(10);
        assertEquals(1, level.explosions.size());
        Level.ExplosionRecord e = level.explosions.get(0);
        // Power 4 becomes 0.85 × 4 + 2.75 = 6.15.
        assertEquals(0.85f * 4 + 2.75f, e.power(), 1e-6);
        // y 71 is the top face of the stone struck 30 blocks down.
        assertEquals(71.0, e.y(), 1e-9);
        // The landing point is scattered: x and z each end up between 1.5 and 3.5 away from the
        // block centre at 0.5.
        for (double off : new double[] {e.x() - 0.5, e.z() - 0.5}) {
            assertTrue(Math.abs(off) >= 1.5 && Math.abs(off) <= 3.5, "offset " + off);
        }
        assertEquals(Level.ExplosionInteraction.BLOCK, e.interaction());
        assertNull(e.source());
        // Together with the t and 10 ticks already run, this makes 139 ticks since use; the next
        // tick ends the cooldown, so it lasts 140 ticks.
        server.runTicks(139 - t - 10);
        assertTrue(onCooldown(p, sselshock.ITEM));
        server.runTicks(1);
        assertFalse(onCooldown(p, sselshock.ITEM));

        List<String> tip = new ArrayList<>();
        for (var line : p.getMainHandItem().getTooltipLines(Item.TooltipContext.EMPTY, p, TooltipFlag.NORMAL)) {
            // Only translatable lines carry a key; the key plus its arguments shows that each
            // component value reached the tooltip.
            if (line instanceof MutableComponent m && m.getKey() != null) tip.add(m.getKey() + Arrays.toString(m.getArgs()));
        }
        assertTrue(tip.containsAll(List.of("itemTooltip.beyondvanilla.components.explosion_power[4]",
                "itemTooltip.beyondvanilla.components.raycast_reach[2]")), tip.toString());
    }

    @Test
    void shockWithoutComponentsReachesTwentyFiveBlocksAndAMissOnlyCoolsDown() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // Without a reach component the hit, 30.62 away, is out of range: there is no durability
        // loss and no explosion, only a 20-tick cooldown.
        ServerPlayer far = aim(server, sselshock.ITEM, 0, 30, null, null, null);
        assertEquals(0, far.getMainHandItem().getDamageValue());
        assertTrue(onCooldown(far, sselshock.ITEM));
        server.runTicks(19);
        assertTrue(onCooldown(far, sselshock.ITEM));
        server.runTicks(1);
        assertFalse(onCooldown(far, sselshock.ITEM));
        assertTrue(level.explosions.isEmpty());

        // At drop 20 the face is 20.62 away, inside the default reach, and the explosion lands at
        // its y of 81.
        ServerPlayer near = aim(server, sselshock.ITEM, 20, 20, null, null, null);
        assertEquals(1, near.getMainHandItem().getDamageValue());
        server.runTicks(8);
        assertEquals(1, level.explosions.size());
        // 3.6 equals 0.85 × 1 + 2.75, the shock formula evaluated at a power of 1.
        assertEquals(3.6f, level.explosions.get(0).power(), 1e-6);
        assertEquals(81.0, level.explosions.get(0).y(), 1e-9);
    }

    @Test
    void strikeColumnLandsInFivePassesAndTheItemBreaks() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer p = aim(server, sselstrike.ITEM, 0, 30, null, null, 3);
        // The strike item breaks on use, leaving the hand empty.
        assertTrue(p.getMainHandItem().isEmpty());
        assertTrue(onCooldown(p, sselstrike.ITEM));
        int first = ticksUntil(server, () -> !level.explosions.isEmpty(), 14);
        assertTrue(first >= 5, "landed after " + first);
        // The list starts with the count seen on the first tick that had any explosion.
        List<Integer> perTick = new ArrayList<>(List.of(level.explosions.size()));
        for (int i = 0; i < 4; i++) {
            int before = level.explosions.size();
            server.tickServer();
            perTick.add(level.explosions.size() - before);
        }
        // Fifteen explosions in all: the first tick holds two passes of three, then one pass per
        // tick.
        assertEquals(List.of(6, 3, 3, 3, 0), perTick);
        Map<Double, Integer> byY = new TreeMap<>();
        for (Level.ExplosionRecord e : level.explosions) {
            assertEquals(0.5, e.x(), 1e-9);
            assertEquals(0.5, e.z(), 1e-9);
            assertEquals(3.7f, e.power(), 1e-6);
            assertEquals(Level.ExplosionInteraction.BLOCK, e.interaction());
            byY.merge(e.y(), 1, Integer::sum);
        }
        // LOOPCOUNT 3 gives three heights 4 apart, centred on the hit at 71, each hit by all five
        // passes.
        assertEquals(Map.of(67.0, 5, 71.0, 5, 75.0, 5), byY);
        // After first + 4 + (45 − first) = 49 ticks the cooldown still holds; it ends on the 50th.
        server.runTicks(45 - first);
        assertTrue(onCooldown(p, sselstrike.ITEM));
        server.runTicks(1);
        assertFalse(onCooldown(p, sselstrike.ITEM));
    }

    @Test
    void strikeWithoutLoopCountFiresTwoHundredFiftyPerPassAndAMissStillBreaksIt() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // The miss at x 40 still uses up the item and starts the cooldown.
        ServerPlayer miss = aim(server, sselstrike.ITEM, 40, 0, null, null, null);
        assertTrue(miss.getMainHandItem().isEmpty());
        assertTrue(onCooldown(miss, sselstrike.ITEM));
        aim(server, sselstrike.ITEM, 0, 30, null, null, null);
        server.runTicks(41);
        // The default gives 250 heights per pass; five passes make 1250, and none come from the
        // miss.
        assertEquals(1250, level.explosions.size());
        double[] ys = level.explosions.stream().mapToDouble(Level.ExplosionRecord::y).sorted().toArray();
        assertEquals(71.0 - 498, ys[0], 1e-9);
        assertEquals(71.0 + 498, ys[ys.length - 1], 1e-9);
        // 71 ± 498 in steps of 4 gives 996 / 4 + 1 = 250 distinct heights.
        assertEquals(250, Arrays.stream(ys).distinct().count());
        server.runTicks(20);
        // All passes have already landed; nothing more arrives 20 ticks later.
        assertEquals(1250, level.explosions.size());
    }

    @Test
    void nukeDropsRingsOfPrimedTntFiftyAboveTheHit() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer p = aim(server, sselnuke.ITEM, 0, 30, null, null, 2);
        // The nuke is used up as well.
        assertTrue(p.getMainHandItem().isEmpty());
        int t = ticksUntil(server, () -> !tnt(level).isEmpty(), 13);
        assertTrue(t >= 4, "dropped after " + t);
        List<PrimedTnt> all = tnt(level);
        // Ring r holds 16 × r entities, so LOOPCOUNT 2 gives rings of 1, 16 and 32.
        assertEquals(1 + 16 + 32, all.size());
        int[] perRing = new int[3];
        Vec3 sum = Vec3.ZERO;
        for (PrimedTnt e : all) {
            // The mod centres the drop at the hit + 0.5 on x and z (as for a block corner).
            assertEquals(0.0, e.position().distanceTo(new Vec3(1.0, 121.0, 1.0)), 1e-9);
            Vec3 v = e.getDeltaMovement();
            assertEquals(-3.0, v.y, 1e-9);
            // Horizontal speed is a whole multiple of 0.364, and the multiple is the ring index;
            // ring 0 falls straight down.
            double ring = Math.sqrt(v.x * v.x + v.z * v.z) / 0.364;
            assertEquals(Math.round(ring), ring, 1e-9);
            perRing[(int) Math.round(ring)]++;
            sum = sum.add(v.x, 0, v.z);
        }
        assertTrue(Arrays.equals(new int[] {1, 16, 32}, perRing), Arrays.toString(perRing));
        // The horizontal velocities cancel out, so every ring spreads evenly around the centre.
        assertEquals(0.0, sum.length(), 1e-9);
        server.runTicks(20);
        // Twenty ticks later all 49 entities still exist.
        assertEquals(49, tnt(level).size());
    }

    @Test
    void nukeWithoutLoopCountThinsTheOuterRingsAndAMissDropsNothing() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer miss = aim(server, sselnuke.ITEM, 40, 0, null, null, null);
        assertTrue(miss.getMainHandItem().isEmpty());
        // 13 ticks is the same bound the hit case waits for TNT, so a miss has had time to drop
        // something and has not.
        server.runTicks(13);
        assertTrue(tnt(level).isEmpty());

        aim(server, sselnuke.ITEM, 0, 30, null, null, null);
        ticksUntil(server, () -> !tnt(level).isEmpty(), 13);
        // The default reaches ring 10, hence eleven slots including the centre.
        int[] perRing = new int[11];
        for (PrimedTnt e : tnt(level)) {
            Vec3 v = e.getDeltaMovement();
            perRing[(int) Math.round(Math.sqrt(v.x * v.x + v.z * v.z) / 0.364)]++;
        }
        assertEquals(1, perRing[0]);
        for (int r = 1; r <= 10; r++) {
            // Rings 1–4 are full; from ring 5 on, each keeps strictly between a quarter and three
            // quarters of 16 × r, e.g. between 32 and 96 for ring 8.
            if (r < 5) assertEquals(16 * r, perRing[r]);
            else assertTrue(perRing[r] > 16 * r / 4 && perRing[r] < 16 * r * 3 / 4, "ring " + r + ": " + perRing[r]);
        }
    }
}
