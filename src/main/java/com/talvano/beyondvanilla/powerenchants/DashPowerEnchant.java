package com.talvano.beyondvanilla.powerenchants;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Dash: use a sword to launch in the look direction.
 * 6-second cooldown — uses the vanilla item cooldown, so the hotbar
 * icon shows the cooldown overlay while the ability is recharging.
 */
public class DashPowerEnchant extends PowerEnchantment {

    /**
     * At 20 ticks per second, 120 ticks is 6 seconds.
     */
    private static final int    COOLDOWN_TICKS = 120; // 6 seconds
    /**
     * Multiplies the unit-length look vector, giving 1.8 blocks per tick along the view, upward or
     * downward when looking up or down.
     */
    private static final double DASH_SPEED     = 1.8;

    @Override public String  id()          { return "dash"; }
    @Override public Component displayName() {
        return Component.literal("Dash").withStyle(s -> s.withColor(0x55FF55));
    }

    @Override
    public boolean isApplicableTo(ItemStack stack) {
        return stack.is(Items.WOODEN_SWORD)   ||
               stack.is(Items.STONE_SWORD)    ||
               stack.is(Items.IRON_SWORD)     ||
               stack.is(Items.GOLDEN_SWORD)   ||
               stack.is(Items.DIAMOND_SWORD)  ||
               stack.is(Items.NETHERITE_SWORD);
    }

    @Override
    public void onUse(ServerLevel world, ServerPlayer player, ItemStack stack) {
        if (!isApplicableTo(stack)) return;
        if (player.getCooldowns().isOnCooldown(stack)) return; // still charging

        Vec3 dir = player.getLookAngle();
        Vec3 dashVel = dir.scale(DASH_SPEED);

        // Apply the velocity, mark as hurt so the server syncs it in the next update packet
        player.setDeltaMovement(dashVel);
        player.hurtMarked = true;
        // Started only after a successful dash, so a use rejected by the checks above never starts
        // the cooldown.
        player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
    }
}
