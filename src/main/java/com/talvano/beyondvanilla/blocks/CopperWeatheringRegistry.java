/*
 * Keeps three block-to-block lookup tables and one use-block handler that applies them: honeycomb
 * turns an unwaxed block waxed, and an axe removes wax or scrapes one oxidation stage back. The
 * handler is registered lazily on the first registered pair and reads the maps on each use, so
 * pairs added later still take effect. The world only changes on the server side.
 */
package com.talvano.beyondvanilla.blocks;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoneycombItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Honeycomb waxing, de-waxing, and axe scraping for registered copper block pairs.
 */
public final class CopperWeatheringRegistry {

    private CopperWeatheringRegistry() {
    }

    /**
     * WAX_ON and WAX_OFF are filled together by registerWaxPair, so each is the inverse of the
     * other.
     */
    private static final Map<Block, Block> WAX_ON = new HashMap<>();
    private static final Map<Block, Block> WAX_OFF = new HashMap<>();
    private static final Map<Block, Block> SCRAPE_TO_PREVIOUS = new HashMap<>();
    /**
     * Ensures the callback is added once, however many pairs are registered.
     */
    private static boolean eventRegistered = false;

    public static void registerWaxPair(Block unwaxed, Block waxed) {
        WAX_ON.put(unwaxed, waxed);
        WAX_OFF.put(waxed, unwaxed);
        registerEventOnce();
    }

    public static void registerScrapePair(Block weathered, Block previous) {
        SCRAPE_TO_PREVIOUS.put(weathered, previous);
        registerEventOnce();
    }

    private static void registerEventOnce() {
        if (eventRegistered) {
            return;
        }
        eventRegistered = true;
        UseBlockCallback.EVENT.register((player, level, hand, hitResult) -> {
            // Off-hand use passes, so a held item acts once per click, not once per hand.
            if (hand != InteractionHand.MAIN_HAND) {
                return InteractionResult.PASS;
            }
            BlockPos pos = hitResult.getBlockPos();
            BlockState state = level.getBlockState(pos);
            Block block = state.getBlock();
            ItemStack heldStack = player.getItemInHand(hand);

            // Axe scrapes one oxidation stage back.
            if (heldStack.getItem() instanceof AxeItem && SCRAPE_TO_PREVIOUS.containsKey(block)) {
                // The client only reports CONSUME; the block swap, effect and tool damage happen
                // on the server, which returns SUCCESS.
                if (!level.isClientSide()) {
                    // withPropertiesOf copies the state properties both blocks share, such as
                    // facing or open, so the replaced block keeps its shape.
                    level.setBlockAndUpdate(pos, SCRAPE_TO_PREVIOUS.get(block).withPropertiesOf(state));
                    level.levelEvent(3005, pos, 0);
                    heldStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
                }
                return level.isClientSide() ? InteractionResult.CONSUME : InteractionResult.SUCCESS;
            }
            // Honeycomb waxes; an axe removes wax.
            if (heldStack.getItem() instanceof HoneycombItem && WAX_ON.containsKey(block)) {
                if (!level.isClientSide()) {
                    level.setBlockAndUpdate(pos, WAX_ON.get(block).withPropertiesOf(state));
                    level.levelEvent(3003, pos, 0);
                    // Players with instabuild, as in creative mode, keep their honeycomb.
                    if (!player.getAbilities().instabuild) {
                        heldStack.shrink(1);
                    }
                }
                return level.isClientSide() ? InteractionResult.CONSUME : InteractionResult.SUCCESS;
            }
            if (heldStack.getItem() instanceof AxeItem && WAX_OFF.containsKey(block)) {
                if (!level.isClientSide()) {
                    level.setBlockAndUpdate(pos, WAX_OFF.get(block).withPropertiesOf(state));
                    level.levelEvent(3004, pos, 0);
                    heldStack.hurtAndBreak(1, player, hand.asEquipmentSlot());
                }
                return level.isClientSide() ? InteractionResult.CONSUME : InteractionResult.SUCCESS;
            }
            // PASS leaves the click to other handlers and normal block use.
            return InteractionResult.PASS;
        });
    }
}
