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
import net.minecraft.class_2769;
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

public class CornerRegistry {

    /**
     * Keyed by bare material (e.g. "oak"), not by the registered name "oak_corner". Filled by
     * initialize().
     */
    public static final Map<String, class_2248> CORNERS = new HashMap<>();

    private record CornerProps(float destroyTime, float resistance, class_2498 sound) {}

    /**
     * Map.ofEntries throws at class initialisation on a duplicate key, so each material may appear
     * only once.
     */
    private static final Map<String, CornerProps> MATERIAL_PROPS = Map.ofEntries(
            Map.entry("oak", new CornerProps(2.0f, 3.0f, class_2498.field_11547)),
            Map.entry("spruce", new CornerProps(2.0f, 3.0f, class_2498.field_11547)),
            Map.entry("birch", new CornerProps(2.0f, 3.0f, class_2498.field_11547)),
            Map.entry("jungle", new CornerProps(2.0f, 3.0f, class_2498.field_11547)),
            Map.entry("acacia", new CornerProps(2.0f, 3.0f, class_2498.field_11547)),
            Map.entry("dark_oak", new CornerProps(2.0f, 3.0f, class_2498.field_11547)),
            Map.entry("mangrove", new CornerProps(2.0f, 3.0f, class_2498.field_11547)),
            Map.entry("pale", new CornerProps(2.0f, 3.0f, class_2498.field_11547)),
            Map.entry("cherry", new CornerProps(2.0f, 3.0f, class_2498.field_42766)),
            Map.entry("bamboo", new CornerProps(2.0f, 3.0f, class_2498.field_40314)),
            Map.entry("crimson", new CornerProps(2.0f, 3.0f, class_2498.field_40315)),
            Map.entry("warped", new CornerProps(2.0f, 3.0f, class_2498.field_40315)),

            Map.entry("stone", new CornerProps(2.0f, 6.0f, class_2498.field_11544)),
            Map.entry("cobblestone", new CornerProps(2.0f, 6.0f, class_2498.field_11544)),
            Map.entry("mossy_cobblestone", new CornerProps(2.0f, 6.0f, class_2498.field_11544)),
            Map.entry("stone_brick", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("mossy_stone_brick", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("granite", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("polished_granite", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("diorite", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("polished_diorite", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("andesite", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("polished_andesite", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("cobbled_deepslate", new CornerProps(3.5f, 6.0f, class_2498.field_29033)),
            Map.entry("polished_deepslate", new CornerProps(3.5f, 6.0f, class_2498.field_29033)),
            Map.entry("deepslate_brick", new CornerProps(3.5f, 6.0f, class_2498.field_29034)),
            Map.entry("deepslate_tile", new CornerProps(3.5f, 6.0f, class_2498.field_29035)),
            Map.entry("brick", new CornerProps(2.0f, 6.0f, class_2498.field_11544)),
            Map.entry("mud_brick", new CornerProps(1.5f, 3.0f, class_2498.field_37640)),
            Map.entry("sandstone", new CornerProps(2.0f, 0.8f, class_2498.field_11544)),
            Map.entry("smooth_sandstone", new CornerProps(2.0f, 0.8f, class_2498.field_11544)),
            Map.entry("red_sandstone", new CornerProps(2.0f, 0.8f, class_2498.field_11544)),
            Map.entry("smooth_red_sandstone", new CornerProps(2.0f, 0.8f, class_2498.field_11544)),
            Map.entry("prismarine", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("prismarine_brick", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("dark_prismarine", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("nether_brick", new CornerProps(2.0f, 6.0f, class_2498.field_22146)),
            Map.entry("red_nether_brick", new CornerProps(2.0f, 6.0f, class_2498.field_22146)),
            Map.entry("blackstone", new CornerProps(2.0f, 6.0f, class_2498.field_11544)),
            Map.entry("polished_blackstone", new CornerProps(2.0f, 6.0f, class_2498.field_11544)),
            Map.entry("polished_blackstone_brick", new CornerProps(2.0f, 6.0f, class_2498.field_11544)),
            Map.entry("end_stone_brick", new CornerProps(3.0f, 9.0f, class_2498.field_11544)),
            Map.entry("quartz", new CornerProps(2.0f, 0.8f, class_2498.field_11544)),
            Map.entry("smooth_quartz", new CornerProps(2.0f, 0.8f, class_2498.field_11544)),
            Map.entry("purpur", new CornerProps(1.5f, 6.0f, class_2498.field_11544)),
            Map.entry("cut_copper", new CornerProps(3.0f, 6.0f, class_2498.field_27204)),
            Map.entry("exposed_cut_copper", new CornerProps(3.0f, 6.0f, class_2498.field_27204)),
            Map.entry("weathered_cut_copper", new CornerProps(3.0f, 6.0f, class_2498.field_27204)),
            Map.entry("oxidized_cut_copper", new CornerProps(3.0f, 6.0f, class_2498.field_27204))
    );

    /**
     * This list alone decides which corners exist. MATERIAL_PROPS only supplies their properties,
     * so a new material must be added here to be registered.
     */
    private static final List<String> CORNER_MATERIALS = List.of(
            "oak", "spruce", "birch", "jungle", "acacia", "dark_oak",
            "mangrove", "pale", "cherry", "bamboo",
            "crimson", "warped",
            "stone", "cobblestone", "mossy_cobblestone",
            "stone_brick", "mossy_stone_brick",
            "granite", "polished_granite",
            "diorite", "polished_diorite",
            "andesite", "polished_andesite",
            "cobbled_deepslate", "polished_deepslate", "deepslate_brick", "deepslate_tile",
            "brick", "mud_brick",
            "sandstone", "smooth_sandstone", "red_sandstone", "smooth_red_sandstone",
            "prismarine", "prismarine_brick", "dark_prismarine",
            "nether_brick", "red_nether_brick",
            "blackstone", "polished_blackstone", "polished_blackstone_brick",
            "end_stone_brick",
            "quartz", "smooth_quartz",
            "purpur",
            "cut_copper", "exposed_cut_copper", "weathered_cut_copper", "oxidized_cut_copper"
    );

    public static void initialize() {
        for (String material : CORNER_MATERIALS) {
            // Each material yields id beyondvanilla:<material>_corner, e.g. "dark_oak" becomes
            // beyondvanilla:dark_oak_corner.
            String name = material + "_corner";
            class_2248 block = registerCorner(name, material);
            CORNERS.put(material, block);
        }

        // CORNERS is a HashMap, so tab entries appear in hash iteration order, not in
        // CORNER_MATERIALS order.
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(itemGroup -> {
            for (class_2248 block : CORNERS.values()) {
                itemGroup.method_45421(block.method_8389());
            }
        });
    }

    /**
     * Builds and registers one block plus its item under the same id, then returns the block for
     * CORNERS.
     */
    private static class_2248 registerCorner(String name, String material) {
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("beyondvanilla", name));
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("beyondvanilla", name));

        // Materials missing from MATERIAL_PROPS fall back to 2.0 destroy time, 6.0 resistance and
        // the field_11544 sound. Registration never fails for an unlisted name, but it silently
        // gets these values.
        CornerProps props = MATERIAL_PROPS.getOrDefault(material, new CornerProps(2.0f, 6.0f, class_2498.field_11544));

        // The block key is attached to the properties before the block is constructed, so blockKey
        // must exist first.
        class_2248 block = new CornerBlock(class_4970.class_2251.method_9637()
                .method_9629(props.destroyTime(), props.resistance())
                .method_9626(props.sound())
                .method_63500(blockKey));

        // The item is built with its own key and wraps the block created above. The block
        // therefore has to be constructed before the item.
        class_1747 blockItem = new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_63685());

        // The block is registered before the item that refers to it.
        class_2378.method_39197(class_7923.field_41175, blockKey, block);
        class_2378.method_39197(class_7923.field_41178, itemKey, blockItem);

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);

        return block;
    }

    /**
     * A quarter-block pillar with a facing and a waterlogged flag. Its shape depends only on
     * FACING.
     */
    public static class CornerBlock extends class_2248 implements class_3737 {
        private static final class_2754<class_2350> FACING = class_2741.field_12481;
        private static final class_2746 WATERLOGGED = class_2741.field_12508;

        // Quarter-block column occupying one corner, chosen by facing
        private static final Map<class_2350, class_265> SHAPES = Map.of(
                class_2350.field_11043, class_2248.method_9541(0.0, 0.0, 8.0, 8.0, 16.0, 16.0),
                class_2350.field_11035, class_2248.method_9541(8.0, 0.0, 0.0, 16.0, 16.0, 8.0),
                class_2350.field_11039, class_2248.method_9541(8.0, 0.0, 8.0, 16.0, 16.0, 16.0),
                class_2350.field_11034, class_2248.method_9541(0.0, 0.0, 0.0, 8.0, 16.0, 8.0)
        );

        public CornerBlock(class_4970.class_2251 properties) {
            super(properties);
            // Default state is the first SHAPES key, not waterlogged. FACING and WATERLOGGED must
            // already be declared in method_9515 for this to work.
            this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043).method_11657(WATERLOGGED, false));
        }

        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            // Every property used in states has to be added here. Dropping one breaks the default
            // state and all method_11657 calls on it.
            builder.method_11667(new class_2769[]{FACING, WATERLOGGED});
        }

        @Override
        public class_2680 method_9605(class_1750 ctx) {
            class_2338 pos = ctx.method_8037();
            class_3610 fluidState = ctx.method_8045().method_8316(pos);
            // Facing is the opposite of the context's direction. The block is waterlogged only
            // when the fluid already at the position is the one WATERLOGGED refers to.
            return this.method_9564()
                    .method_11657(FACING, ctx.method_8042().method_10153())
                    .method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);
        }

        @Override
        public class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
            // A waterlogged corner schedules a fluid tick on every neighbour update, so the
            // contained water keeps spreading. The delay comes from the fluid's own rate for this
            // level.
            if (state.method_11654(WATERLOGGED)) {
                tickAccess.method_64312(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
            }
            return super.method_9559(state, level, tickAccess, pos, direction, neighborPos, neighborState, random);
        }

        @Override
        public class_3610 method_9545(class_2680 state) {
            // Waterlogged corners report a still, non-falling source of that fluid. Otherwise the
            // default fluid state is used.
            return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
        }

        @Override
        public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
            return SHAPES.get(state.method_11654(FACING));
        }

        @Override
        public class_2680 method_9598(class_2680 state, class_2470 rotation) {
            // Rotation only turns FACING, so the selected SHAPES entry turns with it.
            return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
        }

        @Override
        public class_2680 method_9569(class_2680 state, class_2415 mirror) {
            // Mirroring is expressed as the rotation the mirror applies to the current facing.
            return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
        }
    }

}
