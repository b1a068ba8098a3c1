/*
 * Parses copper material names into a root, an oxidation stage and a waxed flag, then uses those
 * parts to link blocks of one family. linkFamily groups the given blocks by root, keeping waxed
 * and unwaxed apart, chains neighbouring unwaxed stages both ways, and registers scrape and wax
 * pairs with CopperWeatheringRegistry. Blocks whose names do not parse are ignored.
 */
package com.talvano.beyondvanilla.blocks;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.WeatheringCopper;

public final class CopperOxidationUtil {

    private CopperOxidationUtil() {
    }

    /**
     * The root is the name with the waxed and stage prefixes removed, so every stage of one family
     * shares it; UNAFFECTED means no stage prefix was found.
     */
    public record CopperInfo(String root, WeatheringCopper.WeatherState stage, boolean waxed) {
    }

    /**
     * Least to most oxidized; linkFamily links index i to i + 1, so this order sets the direction
     * of the chain.
     */
    private static final WeatheringCopper.WeatherState[] STAGE_ORDER = {
            WeatheringCopper.WeatherState.UNAFFECTED,
            WeatheringCopper.WeatherState.EXPOSED,
            WeatheringCopper.WeatherState.WEATHERED,
            WeatheringCopper.WeatherState.OXIDIZED
    };

    /** Parses a material type like {@code waxed_oxidized_copper_door} into its parts. */
    public static Optional<CopperInfo> parse(String material) {
        String remaining = material;
        boolean waxed = false;
        // The waxed prefix is only recognised at the very start, before any stage prefix, and is
        // stripped at most once.
        if (remaining.startsWith("waxed_")) {
            waxed = true;
            remaining = remaining.substring("waxed_".length());
        }
        WeatheringCopper.WeatherState stage;
        String root;
        // Only one stage prefix is stripped, e.g. "waxed_oxidized_copper_door" gives root
        // "copper_door", OXIDIZED, waxed true; "cut_copper" gives root "cut_copper", UNAFFECTED.
        if (remaining.startsWith("oxidized_")) {
            stage = WeatheringCopper.WeatherState.OXIDIZED;
            root = remaining.substring("oxidized_".length());
        } else if (remaining.startsWith("weathered_")) {
            stage = WeatheringCopper.WeatherState.WEATHERED;
            root = remaining.substring("weathered_".length());
        } else if (remaining.startsWith("exposed_")) {
            stage = WeatheringCopper.WeatherState.EXPOSED;
            root = remaining.substring("exposed_".length());
        } else {
            stage = WeatheringCopper.WeatherState.UNAFFECTED;
            root = remaining;
        }
        // Names that are not copper are rejected even with a stage prefix, e.g.
        // "exposed_iron_door" leaves root "iron_door" and yields empty.
        if (!root.contains("copper")) {
            return Optional.empty();
        }
        return Optional.of(new CopperInfo(root, stage, waxed));
    }

    /** Links every oxidation stage of a family into a weathering chain and a wax relationship. */
    public static void linkFamily(Map<String, Block> materialToBlock) {
        Map<String, Map<WeatheringCopper.WeatherState, Block>> unwaxedByRoot = new HashMap<>();
        Map<String, Map<WeatheringCopper.WeatherState, Block>> waxedByRoot = new HashMap<>();

        for (Map.Entry<String, Block> entry : materialToBlock.entrySet()) {
            parse(entry.getKey()).ifPresent(info -> {
                Map<String, Map<WeatheringCopper.WeatherState, Block>> target = info.waxed() ? waxedByRoot : unwaxedByRoot;
                // Two names that parse to the same root, stage and waxed flag share a slot, and
                // the later entry in map iteration order replaces the earlier one.
                target.computeIfAbsent(info.root(), r -> new HashMap<>()).put(info.stage(), entry.getValue());
            });
        }

        for (Map<WeatheringCopper.WeatherState, Block> stages : unwaxedByRoot.values()) {
            // Forward chain links, backward links, and axe-scrape reversal.
            for (int i = 0; i < STAGE_ORDER.length - 1; i++) {
                Block current = stages.get(STAGE_ORDER[i]);
                Block next = stages.get(STAGE_ORDER[i + 1]);
                // Only adjacent stages are linked, so a missing stage breaks the chain: without
                // WEATHERED, EXPOSED and OXIDIZED stay unlinked. Waxed blocks are never chained.
                if (current != null && next != null) {
                    if (current instanceof WeatheringChain currentChain) {
                        currentChain.setNextStage(next);
                    }
                    if (next instanceof WeatheringChain nextChain) {
                        nextChain.setPreviousStage(current);
                    }
                    // Maps the later stage back to the earlier one, e.g. OXIDIZED to WEATHERED,
                    // for axe scraping.
                    CopperWeatheringRegistry.registerScrapePair(next, current);
                }
            }
        }

        // Wax-on / wax-off pairs between matching stages.
        for (Map.Entry<String, Map<WeatheringCopper.WeatherState, Block>> rootEntry : unwaxedByRoot.entrySet()) {
            Map<WeatheringCopper.WeatherState, Block> waxedStages = waxedByRoot.get(rootEntry.getKey());
            // A root with no waxed variants gets no wax pairs; within a root, a stage is paired
            // only when both forms exist.
            if (waxedStages == null) {
                continue;
            }
            for (WeatheringCopper.WeatherState stage : STAGE_ORDER) {
                Block unwaxed = rootEntry.getValue().get(stage);
                Block waxed = waxedStages.get(stage);
                if (unwaxed != null && waxed != null) {
                    CopperWeatheringRegistry.registerWaxPair(unwaxed, waxed);
                }
            }
        }
    }
}
