package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_10225;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_2498;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2760;
import net.minecraft.class_2960;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3737;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class HorizontalCornerRegistry {

    /**
     * Filled by initialize and keyed by material name, e.g. "oak". It is a HashMap, so the item
     * group loop below lists corners in hash order, not in CORNER_MATERIALS order.
     */
    public static final Map<String, class_2248> CORNERS = new HashMap<>();

    private record CornerProps(float destroyTime, float resistance, class_2498 sound) {}

    /**
     * Map.ofEntries throws during class initialization on a duplicate key, so each material may
     * appear only once. A material missing here gets the fallback props in registerCorner.
     */
    private static final Map<String, CornerProps> MATERIAL_PROPS = Map.ofEntries(
        Map.entry("oak",                new CornerProps(2.0f, 3.0f,  class_2498.field_11547)),
        Map.entry("spruce",             new CornerProps(2.0f, 3.0f,  class_2498.field_11547)),
        Map.entry("birch",              new CornerProps(2.0f, 3.0f,  class_2498.field_11547)),
        Map.entry("jungle",             new CornerProps(2.0f, 3.0f,  class_2498.field_11547)),
        Map.entry("acacia",             new CornerProps(2.0f, 3.0f,  class_2498.field_11547)),
        Map.entry("dark_oak",           new CornerProps(2.0f, 3.0f,  class_2498.field_11547)),
        Map.entry("mangrove",           new CornerProps(2.0f, 3.0f,  class_2498.field_11547)),
        Map.entry("pale",               new CornerProps(2.0f, 3.0f,  class_2498.field_11547)),
        Map.entry("cherry",             new CornerProps(2.0f, 3.0f,  class_2498.field_42766)),
        Map.entry("bamboo",             new CornerProps(2.0f, 3.0f,  class_2498.field_40314)),
        Map.entry("crimson",            new CornerProps(2.0f, 3.0f,  class_2498.field_40315)),
        Map.entry("warped",             new CornerProps(2.0f, 3.0f,  class_2498.field_40315)),
        Map.entry("stone",              new CornerProps(2.0f, 6.0f,  class_2498.field_11544)),
        Map.entry("cobblestone",        new CornerProps(2.0f, 6.0f,  class_2498.field_11544)),
        Map.entry("mossy_cobblestone",  new CornerProps(2.0f, 6.0f,  class_2498.field_11544)),
        Map.entry("stone_brick",        new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("mossy_stone_brick",  new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("granite",            new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("polished_granite",   new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("diorite",            new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("polished_diorite",   new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("andesite",           new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("polished_andesite",  new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("cobbled_deepslate",  new CornerProps(3.5f, 6.0f,  class_2498.field_29033)),
        Map.entry("polished_deepslate", new CornerProps(3.5f, 6.0f,  class_2498.field_29033)),
        Map.entry("deepslate_brick",    new CornerProps(3.5f, 6.0f,  class_2498.field_29034)),
        Map.entry("deepslate_tile",     new CornerProps(3.5f, 6.0f,  class_2498.field_29035)),
        Map.entry("brick",              new CornerProps(2.0f, 6.0f,  class_2498.field_11544)),
        Map.entry("mud_brick",          new CornerProps(1.5f, 3.0f,  class_2498.field_37640)),
        Map.entry("sandstone",          new CornerProps(2.0f, 0.8f,  class_2498.field_11544)),
        Map.entry("smooth_sandstone",   new CornerProps(2.0f, 0.8f,  class_2498.field_11544)),
        Map.entry("red_sandstone",      new CornerProps(2.0f, 0.8f,  class_2498.field_11544)),
        Map.entry("smooth_red_sandstone", new CornerProps(2.0f, 0.8f, class_2498.field_11544)),
        Map.entry("prismarine",         new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("prismarine_brick",   new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("dark_prismarine",    new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("nether_brick",       new CornerProps(2.0f, 6.0f,  class_2498.field_22146)),
        Map.entry("red_nether_brick",   new CornerProps(2.0f, 6.0f,  class_2498.field_22146)),
        Map.entry("blackstone",         new CornerProps(2.0f, 6.0f,  class_2498.field_11544)),
        Map.entry("polished_blackstone",new CornerProps(2.0f, 6.0f,  class_2498.field_11544)),
        Map.entry("polished_blackstone_brick", new CornerProps(2.0f, 6.0f, class_2498.field_11544)),
        Map.entry("end_stone_brick",    new CornerProps(3.0f, 9.0f,  class_2498.field_11544)),
        Map.entry("quartz",             new CornerProps(2.0f, 0.8f,  class_2498.field_11544)),
        Map.entry("smooth_quartz",      new CornerProps(2.0f, 0.8f,  class_2498.field_11544)),
        Map.entry("purpur",             new CornerProps(1.5f, 6.0f,  class_2498.field_11544)),
        Map.entry("cut_copper",         new CornerProps(3.0f, 6.0f,  class_2498.field_27204)),
        Map.entry("exposed_cut_copper", new CornerProps(3.0f, 6.0f,  class_2498.field_27204)),
        Map.entry("weathered_cut_copper",new CornerProps(3.0f, 6.0f, class_2498.field_27204)),
        Map.entry("oxidized_cut_copper",new CornerProps(3.0f, 6.0f,  class_2498.field_27204))
    );

    /**
     * This list, not MATERIAL_PROPS, decides which corners exist. A name here with no entry in
     * MATERIAL_PROPS is still registered, using the fallback props.
     */
    private static final List<String> CORNER_MATERIALS = List.of(
        "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove",
        "pale", "cherry", "bamboo", "crimson", "warped",
        "stone", "cobblestone", "mossy_cobblestone", "stone_brick", "mossy_stone_brick",
        "granite", "polished_granite", "diorite", "polished_diorite",
        "andesite", "polished_andesite",
        "cobbled_deepslate", "polished_deepslate", "deepslate_brick", "deepslate_tile",
        "brick", "mud_brick", "sandstone", "smooth_sandstone",
        "red_sandstone", "smooth_red_sandstone",
        "prismarine", "prismarine_brick", "dark_prismarine",
        "nether_brick", "red_nether_brick",
        "blackstone", "polished_blackstone", "polished_blackstone_brick",
        "end_stone_brick", "quartz", "smooth_quartz", "purpur",
        "cut_copper", "exposed_cut_copper", "weathered_cut_copper", "oxidized_cut_copper"
    );

    /**
     * Registers one block and one item per material, so "oak" becomes
     * beyondvanilla:oak_horizontal_corner. Run this once, because a second pass would register the
     * same ids again.
     */
    public static void initialize() {
        for (String material : CORNER_MATERIALS) {
            String name = material + "_horizontal_corner";
            class_2248 block = registerCorner(name, material);
            CORNERS.put(material, block);
        }

        // The listener reads CORNERS when the event fires, not when it is registered, so it sees
        // every corner added by the loop above.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(itemGroup -> {
            for (class_2248 block : CORNERS.values()) {
                itemGroup.method_45421(block.method_8389());
            }
        });
    }

    /**
     * The block and its item share one identifier under two different registry keys.
     */
    private static class_2248 registerCorner(String name, String material) {
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254,
            class_2960.method_60655("beyondvanilla", name));
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197,
            class_2960.method_60655("beyondvanilla", name));

        // The fallback is destroy time 2.0, resistance 6.0 and field_11544.
        CornerProps props = MATERIAL_PROPS.getOrDefault(material,
            new CornerProps(2.0f, 6.0f, class_2498.field_11544));

        // The block key is set on the properties before the constructor runs, so the block has its
        // key from construction on.
        class_2248 block = new CornerBlock(
            class_4970.class_2251.method_9637()
                .method_9629(props.destroyTime(), props.resistance())
                .method_9626(props.sound())
                .method_63500(blockKey)
        );

        class_1747 blockItem = new class_1747(block,
            new class_1792.class_1793().method_63686(itemKey).method_63685());

        // The block is registered first and its item second.
        class_2378.method_39197(class_7923.field_41175, blockKey, block);
        class_2378.method_39197(class_7923.field_41178, itemKey, blockItem);

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: " +
            "beyondvanilla:" + name);
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: " +
            "beyondvanilla:" + name);

        return block;
    }

    public static class CornerBlock extends class_2248 implements class_3737 {

        private static final class_2754<class_2350> FACING = class_2741.field_12481;
        private static final class_2754<class_2760> HALF = class_2741.field_12518;
        private static final class_2746 WATERLOGGED = class_2741.field_12508;

        /**
         * Each box covers half the footprint at the lower half of the height (y 0 to 8), and
         * FACING picks which half. Only these four directions have entries, so shape lookups rely
         * on FACING holding one of them.
         */
        private static final Map<class_2350, class_265> SHAPES_BOTTOM = Map.of(
            class_2350.field_11043, class_2248.method_9541(0, 0, 8, 16, 8, 16),
            class_2350.field_11035, class_2248.method_9541(0, 0, 0, 16, 8, 8),
            class_2350.field_11039, class_2248.method_9541(8, 0, 0, 16, 8, 16),
            class_2350.field_11034, class_2248.method_9541(0, 0, 0, 8, 8, 16)
        );

        /**
         * These are the same footprints as SHAPES_BOTTOM, raised to y 8 to 16.
         */
        private static final Map<class_2350, class_265> SHAPES_TOP = Map.of(
            class_2350.field_11043, class_2248.method_9541(0, 8, 8, 16, 16, 16),
            class_2350.field_11035, class_2248.method_9541(0, 8, 0, 16, 16, 8),
            class_2350.field_11039, class_2248.method_9541(8, 8, 0, 16, 16, 16),
            class_2350.field_11034, class_2248.method_9541(0, 8, 0, 8, 16, 16)
        );

        public CornerBlock(class_4970.class_2251 properties) {
            super(properties);
            // The default state is field_11043, lower half, not waterlogged.
            method_9590(field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(HALF, class_2760.field_12617)
                .method_11657(WATERLOGGED, false)
            );
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            // Every property set in the default state or at placement must be declared here.
            builder.method_11667(FACING, HALF, WATERLOGGED);
        }

        @Override
        public class_2680 method_9605(class_1750 context) {
            class_2338 pos = context.method_8037();
            // WATERLOGGED is set only when the fluid already at pos is field_15910 itself.
            var fluidState = context.method_8045().method_8316(pos);

            // Upper half when placed against a ceiling or the upper part of a side face
            class_2760 half = (context.method_8038() == class_2350.field_11033 ||
                (context.method_8038() != class_2350.field_11036 && context.method_17698().field_1351 - pos.method_10264() > 0.5))
                ? class_2760.field_12619 : class_2760.field_12617;

            // A side-face hit at y 64.7 on a block at y 64 gives 0.7, which is above 0.5, so the
            // corner takes the upper half. A hit on field_11036 always gives the lower half,
            // whatever its height. FACING stores the opposite of method_8042.
            return method_9564()
                .method_11657(FACING, context.method_8042().method_10153())
                .method_11657(HALF, half)
                .method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);
        }

        @Override
        public class_2680 method_9559(class_2680 state, class_4538 world,
                class_10225 tickView, class_2338 pos, class_2350 direction,
                class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
            // While waterlogged, schedule a field_15910 tick at its own delay so the water here
            // keeps updating after a neighbor changes.
            if (state.method_11654(WATERLOGGED)) {
                tickView.method_64312(pos, class_3612.field_15910, class_3612.field_15910.method_15789(world));
            }
            return super.method_9559(state, world, tickView, pos, direction,
                neighborPos, neighborState, random);
        }

        @Override
        public class_3610 method_9545(class_2680 state) {
            // A waterlogged corner reports a field_15910 state built with false; otherwise it
            // reports the parent's state.
            return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
        }

        @Override
        public class_265 method_9530(class_2680 state, class_1922 world,
                class_2338 pos, class_3726 context) {
            // The shape depends only on HALF and FACING; waterlogging does not change it.
            return state.method_11654(HALF) == class_2760.field_12617
                ? SHAPES_BOTTOM.get(state.method_11654(FACING))
                : SHAPES_TOP.get(state.method_11654(FACING));
        }

        @Override
        public class_2680 method_9598(class_2680 state, class_2470 rotation) {
            // Only FACING turns; HALF and WATERLOGGED carry over unchanged.
            return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
        }

        @Override
        public class_2680 method_9569(class_2680 state, class_2415 mirror) {
            // Mirroring is applied as the rotation that mirror.method_10345 gives for the current
            // FACING.
            return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
        }
    }
}
