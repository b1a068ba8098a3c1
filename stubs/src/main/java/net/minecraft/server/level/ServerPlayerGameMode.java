// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode, written for this mod from its callers; not Mojang's code.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

/** The host's dispatch of a player's actions: the Fabric callback first, then the vanilla part unless it said non-PASS. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** Uses the item in the hand: UseItemCallback, then (not spectator, not on cooldown) Item.use. */
    public InteractionResult useItem(InteractionHand hand) {
        return useItem(player, player.level(), player.getItemInHand(hand), hand);
    }

    public InteractionResult useItem(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        InteractionResult r = UseItemCallback.EVENT.invoker().interact(player, level, hand);
        if (r != InteractionResult.PASS) return r;
        if (player.isSpectator() || stack.isEmpty() || player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
        r = stack.use(level, player, hand);
        if (player.getItemInHand(hand).isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return r;
    }

    /** Uses the hand on a block: UseBlockCallback, then the block's useWithoutItem (main hand, not sneaking with an item), then Item.useOn. */
    public InteractionResult useItemOn(InteractionHand hand, BlockHitResult hit) {
        return useItemOn(player, player.level(), player.getItemInHand(hand), hand, hit);
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        InteractionResult r = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        if (r != InteractionResult.PASS) return r;
        if (player.isSpectator()) return InteractionResult.PASS;
        BlockState state = level.getBlockState(hit.getBlockPos());
        boolean skipBlock = player.isSecondaryUseActive() && !(player.getMainHandItem().isEmpty() && player.getOffhandItem().isEmpty());
        if (!skipBlock && hand == InteractionHand.MAIN_HAND) {
            r = state.useWithoutItem(level, player, hit);
            if (r.consumesAction()) return r;
        }
        if (stack.isEmpty() || player.getCooldowns().isOnCooldown(stack)) return InteractionResult.PASS;
        int count = stack.getCount();
        r = stack.useOn(new UseOnContext(player, hand, hit));
        if (player.isCreative()) stack.setCount(count);
        if (player.getItemInHand(hand).isEmpty()) player.setItemInHand(hand, ItemStack.EMPTY);
        return r;
    }

    /** Attacks an entity with the main hand: AttackEntityCallback, then Player.attack (damage, knockback, hurtEnemy). */
    public InteractionResult attack(Entity target) {
        Level level = player.level();
        InteractionResult r = AttackEntityCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, target, new EntityHitResult(target));
        if (r != InteractionResult.PASS) return r;
        if (player.isSpectator() || target == player) return InteractionResult.PASS;
        player.attack(target);
        return InteractionResult.SUCCESS;
    }

    /** Starts hitting a block: AttackBlockCallback, then the block's attack. */
    public InteractionResult attackBlock(BlockPos pos, Direction face) {
        Level level = player.level();
        InteractionResult r = AttackBlockCallback.EVENT.invoker().interact(player, level, InteractionHand.MAIN_HAND, pos, face);
        if (r != InteractionResult.PASS) return r;
        level.getBlockState(pos).attack(level, pos, player);
        return InteractionResult.PASS;
    }

    /** Breaks a block (drops unless creative). */
    public boolean destroyBlock(BlockPos pos) {
        return player.level().destroyBlock(pos, !player.isCreative(), player);
    }
}
