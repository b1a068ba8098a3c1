package com.talvano.beyondvanilla.powerenchants;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Abstract base for all power enchantments.
 */
public abstract class PowerEnchantment {

    /**
     * This is the key in PowerEnchantments' map and the value written to the POWER_ENCHANTMENT
     * component. It must be unique, and a changed id no longer matches stacks that carry the old
     * one.
     */
    public abstract String id();
    public abstract Component displayName();
    public Rarity rarity() { return Rarity.RARE; }

    // Each enchantment can override only the hooks it cares about.


    public void onAttack(ServerLevel world, ItemStack stack, LivingEntity attacker, LivingEntity target) {}
    public void onTick(ServerLevel world, ItemStack stack, LivingEntity holder) {}
    public void onBlockBreak(ServerLevel world, ItemStack stack, Player player, BlockPos pos, BlockState state) {}

    /**
     * Called while this enchantment's tool is held.
     * Override for toggle/charge-style effects that need per-tick state.
     */
    public void onHeldTick(ServerLevel world, ItemStack stack, ServerPlayer player) {}

    /** Called when the holder uses the tool. */
    public void onUse(ServerLevel world, ServerPlayer player, ItemStack stack) {}

    /**
     * Whether this enchantment can be applied to {@code stack}.
     * Override to restrict to specific item types.
     */
    public boolean isApplicableTo(ItemStack stack) { return true; }

    /** The paper item associated with this enchantment. */
    private Item paperItem;

    /**
     * Returns null until setPaperItem has been called.
     */
    public final Item paperItem() { return paperItem; }

    /** Package-private setter — not for subclasses. */
    final void setPaperItem(Item item) { this.paperItem = item; }
}
