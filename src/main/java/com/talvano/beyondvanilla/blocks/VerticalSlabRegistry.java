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

public class VerticalSlabRegistry {
    
    /**
     * Keyed by material name, not slab name: "oak" maps to the block registered as
     * beyondvanilla:oak_vertical_slab. As a HashMap its iteration order is unspecified, so the
     * creative tab does not follow SLAB_MATERIALS order.
     */
    public static final Map<String, class_2248> VERTICAL_SLABS = new HashMap<>();
    
    // Material properties: [destroyTime, explosionResistance, sound]
    private record SlabProps(float destroyTime, float resistance, class_2498 sound) {}
    
    /**
     * Map.ofEntries rejects duplicate keys and null values when the class loads, so each material
     * may appear only once here.
     */
    private static final Map<String, SlabProps> MATERIAL_PROPS = Map.ofEntries(
        // Wood - destroy 2.0, explosion 3.0, wood sound
        Map.entry("oak", new SlabProps(2.0f, 3.0f, class_2498.field_11547)),
        Map.entry("spruce", new SlabProps(2.0f, 3.0f, class_2498.field_11547)),
        Map.entry("birch", new SlabProps(2.0f, 3.0f, class_2498.field_11547)),
        Map.entry("jungle", new SlabProps(2.0f, 3.0f, class_2498.field_11547)),
        Map.entry("acacia", new SlabProps(2.0f, 3.0f, class_2498.field_11547)),
        Map.entry("dark_oak", new SlabProps(2.0f, 3.0f, class_2498.field_11547)),
        Map.entry("mangrove", new SlabProps(2.0f, 3.0f, class_2498.field_11547)),
        Map.entry("pale", new SlabProps(2.0f, 3.0f, class_2498.field_11547)),
        Map.entry("cherry", new SlabProps(2.0f, 3.0f, class_2498.field_42766)),
        Map.entry("bamboo", new SlabProps(2.0f, 3.0f, class_2498.field_40314)),
        Map.entry("crimson", new SlabProps(2.0f, 3.0f, class_2498.field_40315)),
        Map.entry("warped", new SlabProps(2.0f, 3.0f, class_2498.field_40315)),
        
        // Stone - destroy 2.0, explosion 6.0, stone sound
        Map.entry("stone", new SlabProps(2.0f, 6.0f, class_2498.field_11544)),
        Map.entry("smooth_stone", new SlabProps(2.0f, 6.0f, class_2498.field_11544)),
        Map.entry("cobblestone", new SlabProps(2.0f, 6.0f, class_2498.field_11544)),
        Map.entry("mossy_cobblestone", new SlabProps(2.0f, 6.0f, class_2498.field_11544)),
        Map.entry("stone_brick", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        Map.entry("mossy_stone_brick", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        Map.entry("granite", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        Map.entry("polished_granite", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        Map.entry("diorite", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        Map.entry("polished_diorite", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        Map.entry("andesite", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        Map.entry("polished_andesite", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        
        // Deepslate - destroy 3.5, deepslate sound
        Map.entry("cobbled_deepslate", new SlabProps(3.5f, 6.0f, class_2498.field_29033)),
        Map.entry("polished_deepslate", new SlabProps(3.5f, 6.0f, class_2498.field_29033)),
        Map.entry("deepslate_brick", new SlabProps(3.5f, 6.0f, class_2498.field_29034)),
        Map.entry("deepslate_tile", new SlabProps(3.5f, 6.0f, class_2498.field_29035)),
        
        // Brick
        Map.entry("brick", new SlabProps(2.0f, 6.0f, class_2498.field_11544)),
        Map.entry("mud_brick", new SlabProps(1.5f, 3.0f, class_2498.field_37640)),
        
        // Sandstone - destroy 2.0, explosion 0.8, stone sound
        Map.entry("sandstone", new SlabProps(2.0f, 0.8f, class_2498.field_11544)),
        Map.entry("smooth_sandstone", new SlabProps(2.0f, 0.8f, class_2498.field_11544)),
        Map.entry("cut_sandstone", new SlabProps(2.0f, 0.8f, class_2498.field_11544)),
        Map.entry("red_sandstone", new SlabProps(2.0f, 0.8f, class_2498.field_11544)),
        Map.entry("smooth_red_sandstone", new SlabProps(2.0f, 0.8f, class_2498.field_11544)),
        Map.entry("cut_red_sandstone", new SlabProps(2.0f, 0.8f, class_2498.field_11544)),
        
        // Prismarine - destroy 1.5, explosion 6.0, stone sound
        Map.entry("prismarine", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        Map.entry("prismarine_brick", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        Map.entry("dark_prismarine", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        
        // Nether
        Map.entry("nether_brick", new SlabProps(2.0f, 6.0f, class_2498.field_22146)),
        Map.entry("red_nether_brick", new SlabProps(2.0f, 6.0f, class_2498.field_22146)),
        
        // Blackstone - destroy 2.0, explosion 6.0, stone sound
        Map.entry("blackstone", new SlabProps(2.0f, 6.0f, class_2498.field_11544)),
        Map.entry("polished_blackstone", new SlabProps(2.0f, 6.0f, class_2498.field_11544)),
        Map.entry("polished_blackstone_brick", new SlabProps(2.0f, 6.0f, class_2498.field_11544)),
        
        // End stone brick - destroy 3.0, explosion 9.0, stone sound
        Map.entry("end_stone_brick", new SlabProps(3.0f, 9.0f, class_2498.field_11544)),
        
        // Quartz - destroy 2.0, explosion 0.8, stone sound
        Map.entry("quartz", new SlabProps(2.0f, 0.8f, class_2498.field_11544)),
        Map.entry("smooth_quartz", new SlabProps(2.0f, 0.8f, class_2498.field_11544)),
        
        // Purpur - destroy 1.5, explosion 6.0, stone sound
        Map.entry("purpur", new SlabProps(1.5f, 6.0f, class_2498.field_11544)),
        
        // Copper - destroy 3.0, explosion 6.0, copper sound
        Map.entry("cut_copper", new SlabProps(3.0f, 6.0f, class_2498.field_27204)),
        Map.entry("exposed_cut_copper", new SlabProps(3.0f, 6.0f, class_2498.field_27204)),
        Map.entry("weathered_cut_copper", new SlabProps(3.0f, 6.0f, class_2498.field_27204)),
        Map.entry("oxidized_cut_copper", new SlabProps(3.0f, 6.0f, class_2498.field_27204))
    );
    
    /**
     * This list, not MATERIAL_PROPS, decides which slabs exist and the order they register in. A
     * name repeated here would overwrite its earlier entry in VERTICAL_SLABS.
     */
    private static final List<String> SLAB_MATERIALS = List.of(
        // Wood (12)
        "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", 
        "mangrove", "pale", "cherry", "bamboo", "crimson", "warped",
        // Stone (16)
        "stone", "smooth_stone", "cobblestone", "mossy_cobblestone",
        "stone_brick", "mossy_stone_brick", "granite", "polished_granite",
        "diorite", "polished_diorite", "andesite", "polished_andesite",
        "cobbled_deepslate", "polished_deepslate", "deepslate_brick", "deepslate_tile",
        // Brick (2)
        "brick", "mud_brick",
        // Sandstone (6)
        "sandstone", "smooth_sandstone", "cut_sandstone",
        "red_sandstone", "smooth_red_sandstone", "cut_red_sandstone",
        // Prismarine (3)
        "prismarine", "prismarine_brick", "dark_prismarine",
        // Nether (2)
        "nether_brick", "red_nether_brick",
        // Blackstone (3)
        "blackstone", "polished_blackstone", "polished_blackstone_brick",
        // End (1)
        "end_stone_brick",
        // Quartz (2)
        "quartz", "smooth_quartz",
        // Purpur (1)
        "purpur",
        // Copper (4)
        "cut_copper", "exposed_cut_copper", "weathered_cut_copper", "oxidized_cut_copper"
    );

    /**
     * Call once. A second call registers every id again and adds a second listener, which would
     * list each item twice.
     */
    public static void initialize() {
        for (String material : SLAB_MATERIALS) {
            String slabName = material + "_vertical_slab";
            class_2248 block = registerVerticalSlab(slabName, material);
            VERTICAL_SLABS.put(material, block);
        }
        
        // Add all vertical slabs to the creative tab dynamically
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40195).register(entries -> {
            // Reads the map when the event fires rather than when the listener is registered, so
            // it sees every slab put in above.
            for (class_2248 block : VERTICAL_SLABS.values()) {
                entries.method_45421(block.method_8389());
            }
        });
    }

    private static class_2248 registerVerticalSlab(String name, String material) {
        // Block and item share the id beyondvanilla:<name> but live under different registry keys,
        // so they do not clash.
        class_5321<class_2248> blockKey = class_5321.method_29179(class_7924.field_41254,
                class_2960.method_60655("beyondvanilla", name));
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197,
                class_2960.method_60655("beyondvanilla", name));
        
        // Materials missing from MATERIAL_PROPS fall back to destroy 2.0, explosion 6.0 and stone
        // sound, the same values as the "stone" entry. So a name added to SLAB_MATERIALS alone
        // still registers, just with stone properties.
        SlabProps props = MATERIAL_PROPS.getOrDefault(material, new SlabProps(2.0f, 6.0f, class_2498.field_11544));
        
        // The same blockKey goes into the properties and into the registration below, so both
        // carry one id.
        class_2248 block = new VerticalSlabBlock(class_4970.class_2251.method_9637()
                .method_9629(props.destroyTime(), props.resistance())
                .method_9626(props.sound())
                .method_63500(blockKey));
        
        class_1747 blockItem = new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_63685());
        
        // The block is registered before the item, and the item already holds a reference to the
        // block.
        class_2378.method_39197(class_7923.field_41175, blockKey, block);
        class_2378.method_39197(class_7923.field_41178, itemKey, blockItem);
        
        // Logged only after both registrations return, so a failed registration produces no log
        // line.
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);

        return block;
    }
    
    public static class VerticalSlabBlock extends class_2248 implements class_3737 {
        
        /**
         * Boxes are in 0 to 16 units and each half is 8 thick along one horizontal axis, full
         * height. For example, the field_11043 half spans z 8 to 16. FACING must hold one of these
         * four keys, because the lookup returns null for any other.
         */
        private static final Map<class_2350, class_265> SHAPES = Map.of(
            class_2350.field_11043, method_9541(0, 0, 8, 16, 16, 16),
            class_2350.field_11035, method_9541(0, 0, 0, 16, 16, 8),
            class_2350.field_11039, method_9541(8, 0, 0, 16, 16, 16),
            class_2350.field_11034, method_9541(0, 0, 0, 8, 16, 16)
        );
        
        private static final class_2754<class_2350> FACING = class_2741.field_12481;
        private static final class_2746 WATERLOGGED = class_2741.field_12508;
        
        public VerticalSlabBlock(class_4970.class_2251 properties) {
            super(properties);
            // Both properties are set here, so they must also be appended in method_9515. The
            // default is field_11043 and not waterlogged.
            method_9590(field_10647.method_11664()
                    .method_11657(FACING, class_2350.field_11043)
                    .method_11657(WATERLOGGED, false));
        }
        
        @Override
        protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
            builder.method_11667(FACING, WATERLOGGED);
        }
        
        @Override
        public class_2680 method_9605(class_1750 ctx) {
            class_2338 pos = ctx.method_8037();
            class_3610 fluidState = ctx.method_8045().method_8316(pos);
            // Only the fluid type is compared, so any amount of field_15910 sets WATERLOGGED. Any
            // other fluid leaves it false.
            return method_9564()
                    .method_11657(FACING, ctx.method_8042().method_10153())
                    .method_11657(WATERLOGGED, fluidState.method_15772() == class_3612.field_15910);
        }
        
        @Override
        public class_2680 method_9559(class_2680 state, class_4538 level, class_10225 tickAccess, class_2338 pos, class_2350 direction, class_2338 neighborPos, class_2680 neighborState, class_5819 random) {
            // A waterlogged slab schedules a fluid tick, using that fluid's own delay, on every
            // neighbour update so the contained water keeps behaving as a fluid. The super call
            // still runs afterwards.
            if (state.method_11654(WATERLOGGED)) {
                tickAccess.method_64312(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
            }
            return super.method_9559(state, level, tickAccess, pos, direction, neighborPos, neighborState, random);
        }
        
        @Override
        public class_3610 method_9545(class_2680 state) {
            // This must agree with WATERLOGGED, or the state and the fluid reported at this
            // position would disagree.
            return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
        }
        
        @Override
        public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
            // The state, level, position and context are ignored, so the shape depends on FACING
            // alone.
            return SHAPES.get(state.method_11654(FACING));
        }
        
        @Override
        public class_2680 method_9598(class_2680 state, class_2470 rotation) {
            // Only FACING turns. WATERLOGGED carries over unchanged.
            return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
        }
        
        @Override
        public class_2680 method_9569(class_2680 state, class_2415 mirror) {
            return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
        }
    }
}
