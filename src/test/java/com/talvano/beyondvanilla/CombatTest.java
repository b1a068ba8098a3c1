/*
 * Checks the added weapons, armour and power enchantments through real attacks and item uses on a
 * test server. Each test adds a player with the item in the main hand and spawns zombies as
 * targets. It then calls attack or useItem on the player's gameMode. It asserts on health,
 * velocity, attribute values, durability, cooldowns, lightning bolts and sent motion packets.
 * Expected damage is built from zombie health 20 and player base attack 1 plus the item's
 * modifiers.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import com.talvano.beyondvanilla.items.*;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CombatTest {
    private static Mob mob(ServerLevel level, double x, double y, double z) {
        // Spawns with the TRIGGERED reason and places the zombie with setPos, leaving its rotation
        // at the default.
        Mob m = EntityTypes.ZOMBIE.create(level, EntitySpawnReason.TRIGGERED);
        m.setPos(x, y, z);
        level.addFreshEntity(m);
        return m;
    }

    private static ServerPlayer player(MinecraftServer server, String name, ItemStack hand) {
        ServerPlayer p = server.addPlayer(name);
        p.setItemInHand(InteractionHand.MAIN_HAND, hand);
        return p;
    }

    /**
     * Stores the power id as a plain string component. The tests use "strike", "dash" and an id no
     * rule knows.
     */
    private static ItemStack enchanted(Item item, String id) {
        ItemStack s = new ItemStack(item);
        s.set(ModComponents.POWER_ENCHANTMENT, id);
        return s;
    }

    private static List<LightningBolt> bolts(ServerLevel level) {
        return level.getAllEntities().stream().filter(e -> e instanceof LightningBolt).map(e -> (LightningBolt) e).toList();
    }

    @Test
    void momentumMaceAddsDamageAndKnockbackFromLastTicksMove() {
        MinecraftServer server = TestHost.server();
        ItemStack mace = new ItemStack(momentum_mace.ITEM);
        ServerPlayer p = player(server, "mace", mace);
        Mob target = mob(p.level(), 0.5, 64, 2.5);
        // The first tick records where the player stands, so the move that follows is measured
        // from there.
        server.runTicks(1);
        p.setPos(0.5, 64, 0.75); // 0.25 blocks: momentum 25
        server.runTicks(1);
        // Damage is base 1 plus momentum / 6, so 1 + 25 / 6 ≈ 5.167. Knockback here is 25 / 10 =
        // 2.5.
        assertEquals(1 + 25 / 6.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(2.5, p.getAttributeValue(Attributes.ATTACK_KNOCKBACK), 1e-9);
        p.gameMode.attack(target);
        // The zombie drops to about 14.833, is pushed in +z away from the player, and the mace
        // loses one point of durability.
        assertEquals(20 - (1 + 25 / 6.0), target.getHealth(), 1e-4);
        assertTrue(target.getDeltaMovement().z > 0);
        assertEquals(1, mace.getDamageValue());
    }

    @Test
    void momentumBonusGoesWhenStillOrNotHeldInTheMainHand() {
        MinecraftServer server = TestHost.server();
        ServerPlayer p = player(server, "mace2", new ItemStack(momentum_mace.ITEM));
        server.runTicks(1);
        // A one-block move gives momentum 100, so damage is 1 + 100 / 6 ≈ 17.67.
        p.setPos(0.5, 64, 1.5);
        server.runTicks(1);
        assertEquals(1 + 100 / 6.0, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        server.runTicks(1); // standing still: momentum 0
        assertEquals(1, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
        assertEquals(0, p.getAttributeValue(Attributes.ATTACK_KNOCKBACK), 1e-9);
        // Held in the off hand, the mace adds nothing even though the player moved another block.
        p.setItemInHand(InteractionHand.OFF_HAND, p.getMainHandItem());
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        p.setPos(0.5, 64, 2.5);
        server.runTicks(1);
        assertEquals(1, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-9);
    }

    @Test
    void battleaxesSweepTheirDamageOverTheStacksRange() {
        MinecraftServer server = TestHost.server();
        // Map.of has no fixed order, so each axe gets its own player name and an x 20 blocks from
        // the last instead of relying on order.
        Map<Item, Float> sweep = Map.of(diamond_battleaxe.ITEM, 5f, iron_battleaxe.ITEM, 3f, gold_battleaxe.ITEM, 2f,
                copper_battleaxe.ITEM, 3.25f, netherite_battleaxe.ITEM, 5.5f, enderite_battleaxe.ITEM, 6.5f);
        Map<Item, Integer> durability = Map.of(diamond_battleaxe.ITEM, 780, iron_battleaxe.ITEM, 125, gold_battleaxe.ITEM, 16,
                copper_battleaxe.ITEM, 125, netherite_battleaxe.ITEM, 1015, enderite_battleaxe.ITEM, 1015);
        int x = 0;
        for (Map.Entry<Item, Float> e : sweep.entrySet()) {
            x += 20;
            ItemStack axe = new ItemStack(e.getKey());
            // With sweep range 2, the near zombie 1.5 blocks past the target takes the sweep value
            // from the map. The far zombie is 4 blocks past it.
            axe.set(ModComponents.SWEEPRANGE, 2);
            ServerPlayer p = player(server, "axe" + x, axe);
            p.setPos(x + 0.5, 64, 0.5);
            Mob target = mob(p.level(), x + 0.5, 64, 2.5);
            Mob near = mob(p.level(), x + 0.5, 64, 4.0);
            Mob far = mob(p.level(), x + 0.5, 64, 6.5);
            p.gameMode.attack(target);
            String name = e.getKey().toString();
            assertEquals(20 - e.getValue(), near.getHealth(), 1e-6, name);
            // Passes when the far zombie's loss equals the attacker's loss, as when neither is
            // hurt.
            assertEquals(20, far.getHealth() + 20 - p.getHealth(), name);
            // One attack costs one durability point, however many mobs it reaches.
            assertEquals(1, axe.getDamageValue(), name);
            assertEquals(durability.get(e.getKey()), axe.getMaxDamage(), name);
        }
    }

    @Test
    void battleaxeWithoutSweepRangeHitsOnlyWhatOverlapsTheTarget() {
        MinecraftServer server = TestHost.server();
        ServerPlayer p = player(server, "axe", new ItemStack(diamond_battleaxe.ITEM));
        Mob target = mob(p.level(), 0.5, 64, 2.5);
        // With no sweep range set, only the zombie 0.3 blocks from the target, whose box overlaps
        // it, loses 5. The one 1.5 blocks off is untouched.
        Mob overlapping = mob(p.level(), 0.5, 64, 2.8);
        Mob near = mob(p.level(), 0.5, 64, 4.0);
        p.gameMode.attack(target);
        assertEquals(15, overlapping.getHealth(), 1e-6);
        assertEquals(20, near.getHealth());
    }

    @Test
    void daggersHitWithTheirModifiersAndLeaveSixteenInvulnerableTicks() {
        MinecraftServer server = TestHost.server();
        // damage, speed and reach modifiers, as each file has them
        Map<Item, double[]> daggers = Map.of(copper_dagger.ITEM, new double[] {2.2, 2, -0.75},
                gold_dagger.ITEM, new double[] {1.7, 2, -0.75}, iron_dagger.ITEM, new double[] {2.5, 100, -1.25},
                diamond_dagger.ITEM, new double[] {3.0, 100, -1.25}, netherite_dagger.ITEM, new double[] {4.0, 100, -1.25},
                enderite_dagger.ITEM, new double[] {5, 100, -1.25});
        int x = 0;
        for (Map.Entry<Item, double[]> e : daggers.entrySet()) {
            x += 10;
            ItemStack dagger = new ItemStack(e.getKey());
            ServerPlayer p = player(server, "dagger" + x, dagger);
            Mob target = mob(p.level(), x, 64, 2);
            // Damage is base 1 plus m[0], for example 1 + 2.5 for iron.
            p.gameMode.attack(target);
            double[] m = e.getValue();
            String name = e.getKey().toString();
            assertEquals(20 - (1 + m[0]), target.getHealth(), 1e-4, name);
            // After the hit, the target's invulnerable time is 16 rather than vanilla's 20.
            assertEquals(16, target.invulnerableTime, name);
            assertEquals(1, dagger.getDamageValue(), name);
            // Attack speed is base 4 plus m[1], and reach is base 3 plus m[2]. For iron these give
            // 104 and 1.75.
            assertEquals(4 + m[1], p.getAttributeValue(Attributes.ATTACK_SPEED), 1e-9, name);
            assertEquals(3 + m[2], p.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1e-9, name);
        }
    }

    @Test
    void aDaggerTargetCanBeHitAgainSixTicksLaterASwordTargetCannot() {
        MinecraftServer server = TestHost.server();
        ServerPlayer dagger = player(server, "dagger", new ItemStack(iron_dagger.ITEM));
        ServerPlayer sword = player(server, "sword", new ItemStack(Items.IRON_SWORD));
        Mob a = mob(dagger.level(), 0.5, 64, 2.5);
        Mob b = mob(dagger.level(), 5.5, 64, 2.5);
        dagger.gameMode.attack(a);
        sword.gameMode.attack(b);
        float afterA = a.getHealth(), afterB = b.getHealth();
        // Vanilla ignores a repeat hit of equal damage while the counter is above 10. After 6
        // ticks the dagger's 16 has fallen to 10, so the iron dagger's 1 + 2.5 = 3.5 lands. The
        // sword's 20 is still at 14, so it does not.
        server.runTicks(6);
        dagger.gameMode.attack(a);
        sword.gameMode.attack(b);
        assertEquals(afterA - 3.5f, a.getHealth(), 1e-4);
        assertEquals(afterB, b.getHealth());
    }

    @Test
    void scythePullsOnlyOnASneakingHitAndAlwaysCostsDurability() {
        MinecraftServer server = TestHost.server();
        ItemStack scytheStack = new ItemStack(scythe.ITEM);
        ServerPlayer p = player(server, "scythe", scytheStack);
        Mob pulled = mob(p.level(), 0.5, 64, 3.5);
        Mob kept = mob(p.level(), 3.5, 64, 0.5);
        p.setShiftKeyDown(true);
        // A sneaking hit sets the target's velocity to 0.8 toward the attacker along z, with a
        // 0.01 lift. The plain hit that follows leaves velocity at zero. Two swings cost 2
        // durability.
        p.gameMode.attack(pulled);
        assertEquals(new Vec3(0, 0.01, -0.8), pulled.getDeltaMovement());
        p.setShiftKeyDown(false);
        p.gameMode.attack(kept);
        assertEquals(Vec3.ZERO, kept.getDeltaMovement());
        assertEquals(2, scytheStack.getDamageValue());
    }

    @Test
    void scythePullOnAPlayerIsSentAndNoPullFromStraightBelow() {
        MinecraftServer server = TestHost.server();
        ItemStack scytheStack = new ItemStack(scythe.ITEM);
        ServerPlayer p = player(server, "reaper", scytheStack);
        ServerPlayer victim = server.addPlayer("victim");
        victim.setPos(3.5, 64, 0.5);
        Mob above = mob(p.level(), 0.5, 67, 0.5);
        p.setShiftKeyDown(true);
        p.gameMode.attack(victim);
        // The last motion packet sent to the victim carries the pull of 0.8 toward the attacker
        // along x, with no lift, so the check reads the packet rather than server-side velocity.
        List<ClientboundSetEntityMotionPacket> sent = victim.connection.sent(ClientboundSetEntityMotionPacket.class);
        assertEquals(new Vec3(-0.8, 0, 0), sent.get(sent.size() - 1).movement());
        // The zombie is straight above the attacker, with no horizontal offset, and its velocity
        // stays zero while the swing still costs durability.
        p.gameMode.attack(above);
        assertEquals(Vec3.ZERO, above.getDeltaMovement());
        assertEquals(2, scytheStack.getDamageValue());
    }

    @Test
    void enderiteArmourEquipsByUseGivesItsModifiersWornAndResistsFire() {
        MinecraftServer server = TestHost.server();
        ServerPlayer p = server.addPlayer("armour");
        for (Item piece : List.of(enderite_helmet.ITEM, enderite_chestplate.ITEM, enderite_leggings.ITEM, enderite_boots.ITEM)) {
            p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(piece));
            if (piece == enderite_helmet.ITEM) assertEquals(0, p.getAttributeValue(Attributes.ARMOR), 1e-9); // not from the hand
            // useItem equips each piece in turn. Worn together they give 24 armour, 20 toughness
            // and 0.2 knockback resistance, and dropping the chestplate takes armour to 15.
            p.gameMode.useItem(InteractionHand.MAIN_HAND);
        }
        assertEquals(24, p.getAttributeValue(Attributes.ARMOR), 1e-9);
        assertEquals(20, p.getAttributeValue(Attributes.ARMOR_TOUGHNESS), 1e-9);
        assertEquals(0.2, p.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE), 1e-9);
        p.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
        assertEquals(15, p.getAttributeValue(Attributes.ARMOR), 1e-9);

        ServerLevel level = p.level();
        ItemEntity sword = new ItemEntity(level, 0, 64, 0, new ItemStack(enderite_sword.ITEM));
        ItemEntity dagger = new ItemEntity(level, 0, 64, 0, new ItemStack(diamond_dagger.ITEM));
        level.addFreshEntity(sword);
        level.addFreshEntity(dagger);
        // Both items are hurt by lava. The enderite sword survives, while the diamond dagger is
        // removed.
        sword.hurt(level.damageSources().lava(), 4);
        dagger.hurt(level.damageSources().lava(), 4);
        assertFalse(sword.isRemoved());
        assertTrue(dagger.isRemoved());
    }

    @Test
    void enderiteToolsHitWithTheEnderiteMaterial() {
        MinecraftServer server = TestHost.server();
        // attack damage: player base 1 + the tool's own value + the material's 7
        Map<Item, Double> tools = Map.of(enderite_sword.ITEM, 9.0, enderite_pickaxe.ITEM, 7.0, enderite_axe.ITEM, 11.0,
                enderite_shovel.ITEM, 7.5, enderite_hoe.ITEM, 1.0);
        int x = 0;
        for (Map.Entry<Item, Double> e : tools.entrySet()) {
            x += 10;
            ItemStack tool = new ItemStack(e.getKey());
            ServerPlayer p = player(server, "tool" + x, tool);
            Mob target = mob(p.level(), x, 64, 2);
            p.gameMode.attack(target);
            assertEquals(20 - e.getValue(), target.getHealth(), 1e-4, e.getKey().toString());
            // Every enderite tool has a maximum durability of 3046.
            assertEquals(3046, tool.getMaxDamage(), e.getKey().toString());
        }
    }

    @Test
    void strikeMaceAddsABoltAndFiveLightningDamageOnTopOfTheHit() {
        MinecraftServer server = TestHost.server();
        ServerPlayer p = player(server, "striker", enchanted(Items.MACE, "strike"));
        Mob target = mob(p.level(), 0.5, 64, 2.5);
        // The weapon's damage is read before the attack, so the expected loss is that value plus
        // the 5 lightning damage.
        float weapon = (float) p.getAttributeValue(Attributes.ATTACK_DAMAGE);
        p.gameMode.attack(target);
        List<LightningBolt> bolts = bolts(p.level());
        assertEquals(1, bolts.size());
        // There is one visual-only bolt, caused by the attacker and standing at the target's
        // position.
        assertTrue(bolts.get(0).isVisualOnly());
        assertSame(p, bolts.get(0).getCause());
        assertEquals(target.position(), bolts.get(0).position());
        assertEquals(20 - 5 - weapon, target.getHealth(), 1e-4);
    }

    @Test
    void dashLaunchesAlongTheLookAndStartsTheCooldown() {
        MinecraftServer server = TestHost.server();
        ItemStack sword = enchanted(Items.IRON_SWORD, "dash");
        ServerPlayer p = player(server, "dasher", sword);
        // Yaw 90 faces along -x, so the dash sets x velocity to -1.8 at once.
        p.setYRot(90);
        p.gameMode.useItem(InteractionHand.MAIN_HAND);
        assertEquals(-1.8, p.getDeltaMovement().x, 1e-9);
        assertTrue(p.getCooldowns().isOnCooldown(sword));
        // The motion packet sent on the next tick carries the same -1.8. The cooldown holds
        // through tick 119 and ends at tick 120.
        server.runTicks(1);
        List<ClientboundSetEntityMotionPacket> sent = p.connection.sent(ClientboundSetEntityMotionPacket.class);
        assertEquals(-1.8, sent.get(sent.size() - 1).movement().x, 1e-9);
        server.runTicks(118);
        assertTrue(p.getCooldowns().isOnCooldown(sword));
        server.runTicks(1);
        assertFalse(p.getCooldowns().isOnCooldown(sword));
    }

    @Test
    void powerEnchantsDoNothingOnTheWrongItemOrOnCooldown() {
        MinecraftServer server = TestHost.server();
        ItemStack sword = enchanted(Items.IRON_SWORD, "dash");
        ServerPlayer p = player(server, "waiting", sword);
        // While the 5-tick cooldown runs, dash does nothing. After 5 ticks no cooldown is left, so
        // the refused use added none.
        p.getCooldowns().addCooldown(sword, 5);
        p.gameMode.useItem(InteractionHand.MAIN_HAND);
        assertEquals(Vec3.ZERO, p.getDeltaMovement());
        server.runTicks(5);
        assertFalse(p.getCooldowns().isOnCooldown(sword)); // the refused use started no cooldown

        // Dash on a mace is refused, and velocity stays zero.
        p.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.MACE, "dash"));
        p.gameMode.useItem(InteractionHand.MAIN_HAND);
        assertEquals(Vec3.ZERO, p.getDeltaMovement());

        // "strike" on a sword and an unknown id both deal only the weapon's damage. Each target
        // sits at x equal to the id's length, 6 and 7, so they stay apart.
        for (String id : List.of("strike", "unknown")) {
            p.setItemInHand(InteractionHand.MAIN_HAND, enchanted(Items.IRON_SWORD, id));
            Mob target = mob(p.level(), id.length(), 64, 2.5);
            p.gameMode.attack(target);
            assertEquals(20 - p.getAttributeValue(Attributes.ATTACK_DAMAGE), target.getHealth(), 1e-4, id);
        }
        // No bolt exists at all, and the player was never hurt.
        assertTrue(bolts(p.level()).isEmpty());
        assertNull(p.getLastDamageSource());
    }
}
