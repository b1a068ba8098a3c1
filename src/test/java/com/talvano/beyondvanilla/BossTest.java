/*
 * Checks how the wither, the ender dragon and bubblified zombies behave on a test server. Each
 * test gets a server from TestHost and spawns or creates the entities. It sets health directly to
 * cross a threshold, then advances time with runTicks, tickServer or level.tick. It then asserts
 * on health, position, phase, entity counts taken from getAllEntities, and the particles the level
 * recorded. The hit and partHit helpers clear vanilla invulnerability frames before every hit, so
 * a measured loss shows only the damage rules being tested.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.BooleanSupplier;

import com.talvano.beyondvanilla.blocks.copper_fire;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.enderdragon.EndCrystal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;
import net.minecraft.world.entity.boss.enderdragon.phases.EnderDragonPhase;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.SimpleValueStore;
import org.junit.jupiter.api.Test;

/** The wither, the ender dragon and bubblified mobs as their mixins change them. */
class BossTest {
    /**
     * Creates the entity with the MOB_SUMMONED reason, places it with yaw and pitch 0, and adds it
     * to the level so it ticks with the level.
     */
    private static <T extends Entity> T spawn(ServerLevel level, EntityType<T> type, double x, double y, double z) {
        T e = type.create(level, EntitySpawnReason.MOB_SUMMONED);
        e.snapTo(x, y, z, 0, 0);
        level.addFreshEntity(e);
        return e;
    }

    /**
     * Filters every entity in the level by its runtime class, so subclasses match too. The
     * stream's toList gives an unmodifiable snapshot, not a live view.
     */
    private static <T extends Entity> List<T> all(ServerLevel level, Class<T> type) {
        return level.getAllEntities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    private static int count(ServerLevel level, Class<? extends Entity> type) {
        return all(level, type).size();
    }

    /** Ticks the server until the condition holds (the attacks roll a 60 % chance with retries), at most max ticks. */
    private static void tickUntil(MinecraftServer server, int max, BooleanSupplier done) {
        // The condition is checked before each tick, and the loop stops as soon as it holds, so at
        // most max ticks run. The final assert fails the test when the condition never became
        // true. For example, max 1500 gives the wither 1500 ticks to start a dash.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) server.tickServer();
        assertTrue(done.getAsBoolean());
    }

    /** Health lost to one hit of the given size (vanilla invulnerability frames cleared first). */
    private static float lost(LivingEntity e, Runnable hit) {
        float before = e.getHealth();
        // Without this reset, the second of two quick hits could be absorbed by vanilla frames and
        // read as a damage cut. With it, a 0 result means the hit was refused by the rule under
        // test.
        e.invulnerableTime = 0;
        hit.run();
        return before - e.getHealth();
    }

    private static float partHit(EnderDragon d, EnderDragonPart part, float damage) {
        // The hit goes through a body part, as a player's hit would, and the loss is read from the
        // dragon's own health.
        return lost(d, () -> part.hurtServer((ServerLevel) d.level(), d.damageSources().generic(), damage));
    }

    private static float hit(LivingEntity e, float damage) {
        return lost(e, () -> e.hurtServer((ServerLevel) e.level(), e.damageSources().generic(), damage));
    }

    @Test
    void witherHas600HealthDashesBelow75PercentSummonsSkeletonsBelow60AndResistsAtHalf() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        WitherBoss wither = spawn(level, EntityTypes.WITHER, 0.5, 80, 0.5);
        // makeInvulnerable starts the summon charge. After 220 ticks the counter is 0 and health
        // is the full 600, with no hit taken during the wait.
        wither.makeInvulnerable();
        assertEquals(600, wither.getMaxHealth());
        server.runTicks(220);
        assertEquals(0, wither.getInvulnerableTicks());
        assertEquals(600, wither.getHealth());

        ServerPlayer player = server.addPlayer("wither_target");
        player.setPos(40.5, 80, 0.5);
        // 440 is below 75 % of 600 (450), so a dash toward the player 40 blocks east may start. It
        // is seen as X passing 10. It is also above 60 % (360), so no skeletons yet.
        wither.setHealth(440);
        tickUntil(server, 1500, () -> wither.getX() > 10);
        // The dash moves over 1 block per tick along x, and z stays at 0.5, so the wither flies
        // straight at the target.
        assertTrue(wither.getDeltaMovement().x > 1);
        assertEquals(0.5, wither.getZ(), 1e-6);
        assertEquals(0, count(level, WitherSkeleton.class));

        // 350 is below 360 (60 % of 600), so skeletons are summoned, and exactly three arrive in
        // one batch.
        wither.setHealth(350);
        tickUntil(server, 1500, () -> count(level, WitherSkeleton.class) > 0);
        assertEquals(3, count(level, WitherSkeleton.class));

        // 301 is just above half of 600, so a 20 hit costs the full 20. At 300 the same hit costs
        // 13, which is 20 × 0.65, a 35 % cut.
        wither.setHealth(301);
        assertEquals(20, hit(wither, 20), 1e-4);
        wither.setHealth(300);
        assertEquals(13, hit(wither, 20), 1e-4);
    }

    @Test
    void witherDashBreaksNoBlockWhenMobGriefingIsOff() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        level.getGameRules().set(GameRules.MOB_GRIEFING, false, server);
        WitherBoss wither = spawn(level, EntityTypes.WITHER, 0.5, 80, 0.5);
        server.addPlayer("grief_target").setPos(40.5, 80, 0.5);
        // The stone column at x 5, y 80 to 83 stands on the dash path between the wither at x 0.5
        // and the player at x 40.5. Flag 3 updates neighbours and sends the change to clients.
        for (int y = 80; y < 84; y++) level.setBlock(new BlockPos(5, y, 0), Blocks.STONE.defaultBlockState(), 3);
        server.runTicks(1);
        wither.setHealth(440);
        tickUntil(server, 1500, () -> wither.getX() > 10);
        // The wither has passed x 10, so it crossed x 5, yet each block of the column is still
        // stone.
        for (int y = 80; y < 84; y++) assertTrue(level.getBlockState(new BlockPos(5, y, 0)).is(Blocks.STONE));
    }

    @Test
    void chargingWitherTakesNoDamageNorAttacksAndRefillsWhenItEnds() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        WitherBoss wither = spawn(level, EntityTypes.WITHER, 100.5, 80, 100.5);
        ServerPlayer player = server.addPlayer("charge_target");
        player.setPos(110.5, 80, 100.5);
        wither.makeInvulnerable();
        // Health is set after the charge starts, so the refill at its end can be told apart from a
        // normal state.
        wither.setHealth(20);
        assertEquals(0, hit(wither, 10));
        // For 219 ticks the charging wither keeps its health of 20, does not move, and summons no
        // skeletons, even though health is far below 60 % and a player is near. On tick 220 health
        // jumps to 600.
        server.runTicks(219);
        assertEquals(20, wither.getHealth());
        assertEquals(100.5, wither.getX());
        assertEquals(0, count(level, WitherSkeleton.class));
        server.runTicks(1);
        assertEquals(600, wither.getHealth());
    }

    @Test
    void dragonHas1000HealthAndKeepsItsCrystalTriggersAcrossASaveAndLoad() {
        MinecraftServer server = TestHost.server();
        ServerLevel end = server.getLevel(Level.END);
        EnderDragon dragon = spawn(end, EntityTypes.ENDER_DRAGON, 0, 80, 0);
        assertEquals(1000, dragon.getMaxHealth());
        assertEquals(1000, dragon.getHealth());
        // At full health one tick spawns no crystals. After dropping to 700, one tick spawns 10
        // crystals, and each comes with a visual-only bolt.
        server.runTicks(1);
        assertEquals(0, count(end, EndCrystal.class));
        dragon.setHealth(700);
        server.runTicks(1);
        assertEquals(10, count(end, EndCrystal.class));
        List<LightningBolt> bolts = all(end, LightningBolt.class);
        assertEquals(10, bolts.size());
        assertTrue(bolts.stream().allMatch(LightningBolt::isVisualOnly));

        // Health is back to 1000 before saving, so what keeps the fired trigger across the save is
        // the saved trigger record, not the health.
        dragon.setHealth(1000);
        SimpleValueStore saved = new SimpleValueStore();
        dragon.saveWithoutId(saved);
        // At 700 the loaded dragon spawns nothing, because the trigger it crossed before saving is
        // remembered. At 480 it crosses a lower trigger and spawns 10 crystals.
        ServerLevel freshEnd = TestHost.server().getLevel(Level.END);
        EnderDragon loaded = EntityTypes.ENDER_DRAGON.create(freshEnd, EntitySpawnReason.LOAD);
        loaded.load(saved.input());
        freshEnd.addFreshEntity(loaded);
        loaded.setHealth(700);
        freshEnd.tick();
        assertEquals(0, count(freshEnd, EndCrystal.class));
        loaded.setHealth(480);
        freshEnd.tick();
        assertEquals(10, count(freshEnd, EndCrystal.class));
    }

    @Test
    void dragonLoadedBelowAThresholdCountsItAsFired() {
        ServerLevel end = TestHost.server().getLevel(Level.END);
        EnderDragon dragon = EntityTypes.ENDER_DRAGON.create(end, EntitySpawnReason.MOB_SUMMONED);
        // Health 480 is set on a dragon never added to a level. Loading at 480 counts every
        // threshold above 480 as already fired, so the first tick spawns no crystals.
        dragon.setHealth(480);
        SimpleValueStore saved = new SimpleValueStore();
        dragon.saveWithoutId(saved);
        EnderDragon loaded = EntityTypes.ENDER_DRAGON.create(end, EntitySpawnReason.LOAD);
        loaded.load(saved.input());
        assertEquals(480, loaded.getHealth());
        end.addFreshEntity(loaded);
        end.tick();
        assertEquals(0, count(end, EndCrystal.class));
    }

    @Test
    void dragonHitsAreCutByHealthAndSittingAndLimitedToOnePer15Ticks() {
        MinecraftServer server = TestHost.server();
        ServerLevel end = server.getLevel(Level.END);
        EnderDragon low = spawn(end, EntityTypes.ENDER_DRAGON, 0, 200, 0);
        // At 200 (20 % of 1000), a 20 hit costs 12, a 40 % cut. A second hit at once costs 0.
        // Fourteen ticks later a hit on another part still costs 0, so the one-per-15-ticks limit
        // covers the whole dragon, not each part.
        low.setHealth(200);
        assertEquals(12, partHit(low, low.head, 20), 1e-4);
        assertEquals(0, partHit(low, low.head, 20));
        server.runTicks(14);
        assertEquals(0, partHit(low, low.wing1, 20));
        server.runTicks(1);
        assertEquals(12, partHit(low, low.wing1, 20), 1e-4);

        // Both dragons are at 400. The flying one takes the full 20, while the one in
        // SITTING_SCANNING takes 13, a 35 % cut.
        EnderDragon flying = EntityTypes.ENDER_DRAGON.create(end, EntitySpawnReason.MOB_SUMMONED);
        flying.setHealth(400);
        assertEquals(20, partHit(flying, flying.body, 20), 1e-4);
        EnderDragon sitting = EntityTypes.ENDER_DRAGON.create(end, EntitySpawnReason.MOB_SUMMONED);
        sitting.setHealth(400);
        sitting.getPhaseManager().setPhase(EnderDragonPhase.SITTING_SCANNING);
        assertEquals(13, partHit(sitting, sitting.body, 20), 1e-4);
    }

    @Test
    void sittingDragonIsSentBackToFlamingForItsExtraCyclesThenLetGo() {
        ServerLevel end = TestHost.server().getLevel(Level.END);
        EnderDragon dragon = spawn(end, EntityTypes.ENDER_DRAGON, 0, 80, 0);
        // Health 500 and one tick come before the phase is set, so the purge starts from a dragon
        // already in the level.
        dragon.setHealth(500);
        end.tick();
        dragon.getPhaseManager().setPhase(EnderDragonPhase.SITTING_FLAMING);
        dragon.getRandom().setSeed(0); // first draw 0.73 < 0.75: the purge is extended by 4 + 3 + 0..3 cycles
        end.tick();
        int forced = 0;
        // Each pass forces SITTING_SCANNING and ticks once. A return to SITTING_FLAMING counts as
        // one extra cycle, and 7 to 10 returns are expected. The cap of 20 stops the loop if the
        // dragon is never let go.
        while (forced < 20) {
            dragon.getPhaseManager().setPhase(EnderDragonPhase.SITTING_SCANNING);
            end.tick();
            if (dragon.getPhaseManager().getCurrentPhase().getPhase() != EnderDragonPhase.SITTING_FLAMING) break;
            forced++;
        }
        assertTrue(forced >= 7 && forced <= 10, "forced back " + forced);
        // Once the extra cycles are used up, a phase set from outside is left alone.
        dragon.getPhaseManager().setPhase(EnderDragonPhase.HOLDING_PATTERN);
        end.tick();
        assertEquals(EnderDragonPhase.HOLDING_PATTERN, dragon.getPhaseManager().getCurrentPhase().getPhase());
    }

    @Test
    void dragonNear5PercentSummonsOneBatchOfThreeUpgradedEndermen() {
        ServerLevel end = TestHost.server().getLevel(Level.END);
        EnderDragon dragon = spawn(end, EntityTypes.ENDER_DRAGON, 0, 80, 0);
        // 50 is 5 % of 1000. The loop ticks until endermen appear, for at most 6000 ticks, then
        // checks there is a single batch of exactly three.
        dragon.setHealth(50);
        for (int i = 0; i < 6000 && count(end, EnderMan.class) == 0; i++) {
            end.tick();
            end.clearRecords();
        }
        List<EnderMan> endermen = all(end, EnderMan.class);
        assertEquals(3, endermen.size());
        for (EnderMan e : endermen) {
            assertEquals(80, e.getHealth());
            assertEquals(14, e.getAttributeValue(Attributes.ATTACK_DAMAGE));
            // Each enderman has 80 health and 14 attack damage and stands at least 12 blocks from
            // the dragon. The 1e-3 allows for float error.
            assertTrue(e.distanceTo(dragon) >= 12 - 1e-3, "distance " + e.distanceTo(dragon));
        }
    }

    /** Stone floors at y 60, 63, 66 and 69 over x, z in [x0-8, x0+8]: open ground all around. */
    private static void floors(ServerLevel level, int x0, Block block) {
        // Between the floors lie two free layers, for example 64 and 65 between 63 and 66, which
        // is room for one zombie. Flag 2 sends the change to clients without neighbour updates.
        // The z range is fixed and does not depend on x0.
        for (int y = 60; y <= 69; y += 3)
            for (int x = x0 - 8; x <= x0 + 8; x++)
                for (int z = -8; z <= 8; z++) level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 2);
    }

    private static Mob mob(ServerLevel level, double x, boolean bubblified) {
        // At y 64 the zombie stands on the y 63 floor, with the y 66 floor just above its head.
        Mob mob = spawn(level, EntityTypes.ZOMBIE, x, 64, 0.5);
        if (bubblified) mob.addTag("bubblified");
        return mob;
    }

    private static boolean standsOn(ServerLevel level, Mob mob, Block ground) {
        BlockPos feet = mob.blockPosition();
        // True only for a block a zombie can stand on: ground under the feet and air at feet and
        // head.
        return level.getBlockState(feet.below()).is(ground) && level.getBlockState(feet).isAir() && level.getBlockState(feet.above()).isAir();
    }

    @Test
    void bubblifiedMobIgnoresFireAndTeleportsWhenHeldStillWhileAnUntaggedOneDoesNeither() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        floors(level, 0, Blocks.STONE);
        floors(level, 30, Blocks.STONE);
        floors(level, 60, Blocks.STONE);
        // The walker at x 52.5 is on the floors with x0 60, which span x 52 to 68. After 61 ticks
        // at 0.15 per tick it reaches x 61.65, still on them.
        Mob bubbly = mob(level, 0.5, true), plain = mob(level, 30.5, false), walker = mob(level, 52.5, true);
        walker.setDeltaMovement(0.15, 0, 0);
        for (Mob m : List.of(bubbly, plain)) {
            // A copper block goes under each of the first two zombies and copper fire fills their
            // feet block. Both are held in fire, but only bubbly is tagged.
            level.setBlock(m.blockPosition().below(), Blocks.COPPER_BLOCK.unaffected().defaultBlockState(), 3);
            level.setBlock(m.blockPosition(), copper_fire.BLOCK.defaultBlockState(), 3);
        }
        // After 60 still ticks, bubbly is unhurt and unmoved and has made bubble-pop particles,
        // while plain is burning.
        server.runTicks(60);
        assertEquals(20, bubbly.getHealth());
        assertTrue(plain.getHealth() < 20);
        assertEquals(0.5, bubbly.getX());
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.BUBBLE_POP));

        // Tick 61 moves bubbly 3 to 7 blocks onto a free stone spot with a splash. The untagged
        // zombie has not moved.
        server.runTicks(1);
        double moved = bubbly.position().distanceTo(new net.minecraft.world.phys.Vec3(0.5, 64, 0.5));
        assertTrue(moved >= 3 && moved <= 7, "moved " + moved);
        assertTrue(standsOn(level, bubbly, Blocks.STONE), bubbly.toString());
        assertTrue(level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.SPLASH));
        assertEquals(30.5, plain.getX());
        // Walking at 0.15 a tick is not being stuck.
        assertEquals(52.5 + 61 * 0.15, walker.getX(), 1e-9);
        assertEquals(0.5, walker.getZ());
    }

    @Test
    void bubblifiedMobTakesLavaAsGroundStaysWithoutGroundAndKeepsOtherDamage() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        floors(level, 0, Blocks.LAVA);
        Mob overLava = mob(level, 0.5, true), inAir = mob(level, 300.5, true);
        // hurtServer returns false, because lava damage is refused for a bubblified mob, while the
        // generic 5 still lands in full.
        assertFalse(overLava.hurtServer(level, level.damageSources().lava(), 4));
        assertEquals(5, hit(overLava, 5), 1e-4);
        // After 61 ticks the zombie over lava has moved to a spot standing on lava, so lava counts
        // as ground. inAir has no floor within reach and stays at x 300.5, y 64.
        server.runTicks(61);
        assertTrue(standsOn(level, overLava, Blocks.LAVA), overLava.toString());
        assertEquals(300.5, inAir.getX());
        assertEquals(64, inAir.getY());
    }
}
