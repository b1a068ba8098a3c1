/*
 * Tests mana shards and the five spell scrolls through item use and server ticks, using
 * manashard.getMana and setMana for a player's mana and the last action-bar text the player's
 * connection recorded. The player helper adds a player with a distinct name, the item in the main
 * hand and a starting mana; bar returns the newest action-bar text, or null if none was sent. The
 * tests check costs and failure messages, cooldown lengths, the 500 cap, flight upkeep and its
 * melee lock, and that beams, fireballs and lightning reach only their intended targets. Zombies
 * are placed at y 64 along the +z line the players look down.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.talvano.beyondvanilla.items.manashard;
import com.talvano.beyondvanilla.items.scroll_fire;
import com.talvano.beyondvanilla.items.scroll_fly;
import com.talvano.beyondvanilla.items.scroll_lazer;
import com.talvano.beyondvanilla.items.scroll_lightning;
import com.talvano.beyondvanilla.items.scroll_warden;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** Mana shards and the spell scrolls, driven through the host's item use and ticks. Players face +z (yRot 0). */
class ManaTest {
    private static ServerPlayer player(MinecraftServer server, Item item, int mana) {
        // Naming by the current player count gives each player in one test a distinct name.
        ServerPlayer p = server.addPlayer("mage" + server.getPlayerList().getPlayerCount());
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        manashard.setMana(p, mana);
        return p;
    }

    private static InteractionResult use(ServerPlayer p) {
        return p.gameMode.useItem(InteractionHand.MAIN_HAND);
    }

    private static String bar(ServerPlayer p) {
        List<ClientboundSetActionBarTextPacket> sent = p.connection.sent(ClientboundSetActionBarTextPacket.class);
        // Only the newest packet matters, since every use or tick may send another.
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).text().getString();
    }

    private static Mob zombie(ServerLevel level, double x, double z) {
        Mob mob = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.MOB_SUMMONED);
        mob.setPos(x, 64, z);
        level.addFreshEntity(mob);
        return mob;
    }

    private static List<String> tooltip(Item item) {
        // No player is passed, so the tooltip comes from the item alone.
        return new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL)
                .stream().map(c -> c.getString()).toList();
    }

    @Test
    void shardAddsTenUpToTheCapAndTheHeldShardShowsMana() {
        MinecraftServer server = TestHost.server();
        ServerPlayer p = player(server, manashard.ITEM, 0);
        // A stack of three: two uses each consume one shard and add 10 mana, so 0 becomes 20 and
        // one shard remains.
        p.getItemInHand(InteractionHand.MAIN_HAND).setCount(3);
        assertEquals(InteractionResult.SUCCESS, use(p));
        assertEquals(InteractionResult.SUCCESS, use(p));
        assertEquals(20, manashard.getMana(p));
        assertEquals("Mana: 20 / 500", bar(p));
        assertEquals(1, p.getMainHandItem().getCount());

        manashard.setMana(p, 495);
        // 495 + 10 is capped at 500, and the last shard is still consumed.
        assertEquals(InteractionResult.SUCCESS, use(p));
        assertEquals("Mana: 500 / 500", bar(p));
        assertTrue(p.getMainHandItem().isEmpty());

        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(manashard.ITEM));
        // At full mana the use fails and the shard is kept.
        assertEquals(InteractionResult.FAIL, use(p));
        assertEquals("Mana is full! (500 / 500)", bar(p));
        assertEquals(1, p.getMainHandItem().getCount());

        // The per-player tick resends the readout while a shard is in either hand, and only then.
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(manashard.ITEM));
        manashard.setMana(p, 42);
        int before = p.connection.sent.size();
        server.runTicks(2);
        // Exactly one packet per tick while the shard is held: two ticks, two packets.
        assertEquals(2, p.connection.sent.size() - before);
        assertEquals("Mana: 42 / 500", bar(p));
        p.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        before = p.connection.sent.size();
        server.runTicks(2);
        assertEquals(before, p.connection.sent.size());
    }

    @Test
    void flyScrollTogglesFlightPaidFromManaUntilItRunsOut() {
        MinecraftServer server = TestHost.server();
        ServerPlayer p = player(server, scroll_fly.ITEM, 69);
        // The fly scroll costs 70; one short fails without spending mana or starting a cooldown.
        assertEquals(InteractionResult.FAIL, use(p));
        assertEquals("Not enough mana! (69 / 70 needed)", bar(p));
        assertEquals(69, manashard.getMana(p));
        assertFalse(p.getAbilities().mayfly);
        assertFalse(p.getCooldowns().isOnCooldown(p.getMainHandItem()));

        manashard.setMana(p, 84);
        assertEquals(InteractionResult.SUCCESS, use(p));
        assertTrue(p.getAbilities().mayfly && p.getAbilities().flying);
        // 84 − 70 = 14.
        assertEquals("Flight activated! Mana: 14 / 500", bar(p));
        use(p); // on cooldown: still flying
        assertTrue(p.getAbilities().flying);
        // Upkeep takes 5 mana every 20 ticks: 14, then 9, then 4.
        server.runTicks(20);
        assertEquals(9, manashard.getMana(p));
        assertEquals("Flying | Mana: 9 / 500", bar(p));
        server.runTicks(20);
        assertEquals(4, manashard.getMana(p));
        server.runTicks(20);
        // At 4, below the upkeep, flight ends and the remaining mana is kept.
        assertEquals("Out of mana! Flight deactivated.", bar(p));
        assertFalse(p.getAbilities().mayfly || p.getAbilities().flying);
        assertEquals(4, manashard.getMana(p));

        // Toggling off by use keeps a creative player's own flight.
        manashard.setMana(p, 200);
        p.setCreative(true);
        // 200 − 70 = 130, and 20 ticks of upkeep bring it to 125; turning flight off costs
        // nothing.
        assertEquals(InteractionResult.SUCCESS, use(p));
        server.runTicks(20);
        assertEquals(InteractionResult.SUCCESS, use(p));
        assertEquals("Flight deactivated.", bar(p));
        assertTrue(p.getAbilities().mayfly);
        assertEquals(125, manashard.getMana(p));
    }

    @Test
    void hitsWhileFlyingAndShortlyAfterDealTwoAndLeavingClearsFlight() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer p = player(server, scroll_fly.ITEM, 500);
        // A base attack damage of 7 makes the capped hits of 2 easy to tell apart.
        p.getAttribute(Attributes.ATTACK_DAMAGE).setBaseValue(7.0);
        use(p);
        Mob a = zombie(level, 0.5, 2), b = zombie(level, 0.5, 3), c = zombie(level, 0.5, 4);
        float full = a.getHealth();
        p.gameMode.attack(a);
        // While flying, a hit deals 2 instead of 7.
        assertEquals(full - 2, a.getHealth());
        server.runTicks(20);
        use(p); // lands: the lock holds for 100 ticks
        p.gameMode.attack(b);
        assertEquals(full - 2, b.getHealth());
        server.runTicks(100);
        p.gameMode.attack(c);
        // 100 ticks after landing the lock is over, and the full 7 applies again.
        assertEquals(full - 7, c.getHealth());

        // Wait out the cooldown, then fly again before the player leaves.
        server.runTicks(20);
        use(p);
        assertTrue(p.getAbilities().flying);
        // Removing the player from the list turns off both flight abilities and the FLYING
        // attachment.
        server.getPlayerList().remove(p);
        assertFalse(p.getAbilities().mayfly || p.getAbilities().flying);
        assertFalse(p.getAttached(scroll_fly.FLYING));
    }

    @Test
    void wardenBeamHurtsAndPushesWhatIsAheadWithinFifteen() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer p = player(server, scroll_warden.ITEM, 124);
        // behind and far are inside the beam's widened box but not on the beam
        Mob ahead = zombie(level, 0.5, 10), behind = zombie(level, 0.5, -0.4), far = zombie(level, 0.5, 15.8);
        float full = ahead.getHealth();
        // The warden scroll costs 125; 124 fails.
        assertEquals(InteractionResult.FAIL, use(p));
        assertEquals("Not enough mana! (124 / 125 needed)", bar(p));

        manashard.setMana(p, 300);
        assertEquals(InteractionResult.SUCCESS, use(p));
        // The beam deals 10 damage and sets the mob's z speed to 2.5, away from the caster.
        assertEquals(full - 10, ahead.getHealth());
        assertEquals(2.5, ahead.getDeltaMovement().z, 1e-6);
        assertEquals(full, behind.getHealth());
        assertEquals(full, far.getHealth());
        assertEquals("Mana: 175 / 500", bar(p));
        // The cooldown is 300 ticks: after 299 a use spends nothing, after 300 it casts again and
        // 175 − 125 = 50.
        server.runTicks(299);
        use(p);
        assertEquals(175, manashard.getMana(p));
        server.runTicks(1);
        use(p);
        assertEquals(50, manashard.getMana(p));
        assertEquals(List.of("Type: warden", "Costs: 125 mana"), tooltip(scroll_warden.ITEM).subList(1, 3));
    }

    @Test
    void fireScrollLaunchesTheCastersFireballAlongTheLook() {
        MinecraftServer server = TestHost.server();
        ServerPlayer p = player(server, scroll_fire.ITEM, 110);
        // Fire costs 50: 110 becomes 60.
        assertEquals(InteractionResult.SUCCESS, use(p));
        use(p); // on cooldown
        List<LargeFireball> balls = server.overworld().getEntitiesOfClass(LargeFireball.class, p.getBoundingBox().inflate(5));
        assertEquals(1, balls.size());
        LargeFireball ball = balls.get(0);
        assertSame(p, ball.getOwner());
        // The fireball travels at speed 1 along +z, the look direction, and starts in front of the
        // caster.
        assertEquals(1.0, ball.getDeltaMovement().z, 1e-6);
        assertTrue(ball.getZ() > p.getZ());
        assertEquals("Mana: 60 / 500", bar(p));
        // After 60 ticks the cooldown is over, and a second cast leaves 10.
        server.runTicks(60);
        assertEquals(InteractionResult.SUCCESS, use(p));
        assertEquals(InteractionResult.FAIL, use(clearCooldown(p)));
        assertEquals("Not enough mana! (10 / 50 needed)", bar(p));
        assertTrue(tooltip(scroll_fire.ITEM).contains("Costs: 50 mana"));
    }

    /**
     * Clearing the cooldown for the held item type lets an immediate second use reach the mana
     * check.
     */
    private static ServerPlayer clearCooldown(ServerPlayer p) {
        p.getCooldowns().removeCooldown(p.getMainHandItem().getItem());
        return p;
    }

    @Test
    void markedFireballsGoAt600TicksUnmarkedOnesStay() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        ServerPlayer p = player(server, scroll_fire.ITEM, 500);
        p.setXRot(-90); // straight up, clear of everything
        use(p);
        LargeFireball marked = level.getEntitiesOfClass(LargeFireball.class, p.getBoundingBox().inflate(5)).get(0);
        // Built directly with the same owner, so the only difference from the scroll's fireball is
        // that this one is not marked.
        LargeFireball plain = new LargeFireball(level, p, new Vec3(0, 1, 0), 1);
        level.addFreshEntity(plain);
        // The marked fireball is removed exactly on the 600th tick.
        server.runTicks(599);
        assertFalse(marked.isRemoved());
        server.runTicks(1);
        assertTrue(marked.isRemoved());
        server.runTicks(100);
        assertFalse(plain.isRemoved());
        assertTrue(level.getAllEntities().contains(plain));
    }

    @Test
    void lightningStrikesTheLookedAtBlockForTheCaster() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // Lightning costs 100.
        ServerPlayer p = player(server, scroll_lightning.ITEM, 150);
        // The stone at z 20 is the block the level look will hit.
        level.setBlockAndUpdate(new BlockPos(0, 65, 20), Blocks.STONE.defaultBlockState());
        p.setXRot(-90); // nothing above: no cast, nothing spent
        assertEquals(InteractionResult.FAIL, use(p));
        assertEquals(150, manashard.getMana(p));
        p.setXRot(0);
        assertEquals(InteractionResult.SUCCESS, use(p));
        List<LightningBolt> bolts = level.getEntitiesOfClass(LightningBolt.class, p.getBoundingBox().inflate(30));
        assertEquals(1, bolts.size());
        // The bolt strikes at the block's z and is credited to the caster; 150 − 100 = 50.
        assertSame(p, bolts.get(0).getCause());
        assertEquals(20.0, bolts.get(0).getZ(), 1e-6);
        assertEquals(50, manashard.getMana(p));
        server.runTicks(200);
        assertEquals(InteractionResult.FAIL, use(p));
        assertEquals("Not enough mana! (50 / 100 needed)", bar(p));
    }

    @Test
    void lazerHurtsLivingEntitiesUpToTheFirstBlock() {
        MinecraftServer server = TestHost.server();
        ServerLevel level = server.overworld();
        // The lazer costs 75: 160 becomes 85.
        ServerPlayer p = player(server, scroll_lazer.ITEM, 160);
        level.setBlockAndUpdate(new BlockPos(0, 65, 12), Blocks.STONE.defaultBlockState());
        // walled (past the block) and behind are inside the beam's widened box but not on the beam
        Mob near = zombie(level, 0.5, 6), walled = zombie(level, 1.3, 12.6), behind = zombie(level, 0.5, -0.4);
        float full = near.getHealth();
        assertEquals(InteractionResult.SUCCESS, use(p));
        // A mob in front of the block takes 8 damage.
        assertEquals(full - 8, near.getHealth());
        assertEquals(full, walled.getHealth());
        assertEquals(full, behind.getHealth());
        assertEquals("Mana: 85 / 500", bar(p));
        // After 100 ticks the lazer casts again, leaving 10; the cooldown is then cleared, so the
        // failure comes from mana alone.
        server.runTicks(100);
        use(p);
        assertEquals(InteractionResult.FAIL, use(clearCooldown(p)));
        assertEquals("Not enough mana! (10 / 75 needed)", bar(p));
    }
}
