/*
 * Registers one vertical slab block and a matching item for each material name in a fixed list.
 * Each one gets the hardness, blast resistance and sound looked up for its material. initialize
 * walks the list, calls registerVerticalSlab for each name and stores the result in the shared
 * VERTICAL_SLABS map, keyed by the bare material name. After the loop it hooks the building-blocks
 * creative tab to list every slab, then hands the filled map to CopperOxidationUtil.linkFamily.
 * The nested VerticalSlabBlock defines the block state: a horizontal facing picks one of four
 * half-block shapes, and a waterlogged flag governs its fluid state and water ticks.
 */
package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public class VerticalSlabRegistry {
    
    /**
     * Keyed by material, such as "oak", not by the registered path "oak_vertical_slab". It is
     * empty until initialize has run, and its HashMap iteration order, not the list order, sets
     * the order in which slabs appear in the creative tab.
     */
    public static final Map<String, Block> VERTICAL_SLABS = new HashMap<>();
    
    // Material properties: [destroyTime, explosionResistance, sound]
    private record SlabProps(float destroyTime, float resistance, SoundType sound) {}
    
    /**
     * Map.ofEntries throws on a duplicate key when the class loads, so each material may appear
     * only once. Every name in SLAB_MATERIALS has an entry here; a name added to the list alone
     * falls back to the defaults in registerVerticalSlab.
     */
    private static final Map<String, SlabProps> MATERIAL_PROPS = Map.ofEntries(
        // Wood - destroy 2.0, explosion 3.0, wood sound
        Map.entry("oak", new SlabProps(2.0f, 3.0f, SoundType.WOOD)),
        Map.entry("spruce", new SlabProps(2.0f, 3.0f, SoundType.WOOD)),
        Map.entry("birch", new SlabProps(2.0f, 3.0f, SoundType.WOOD)),
        Map.entry("jungle", new SlabProps(2.0f, 3.0f, SoundType.WOOD)),
        Map.entry("acacia", new SlabProps(2.0f, 3.0f, SoundType.WOOD)),
        Map.entry("dark_oak", new SlabProps(2.0f, 3.0f, SoundType.WOOD)),
        Map.entry("mangrove", new SlabProps(2.0f, 3.0f, SoundType.WOOD)),
        Map.entry("pale_oak", new SlabProps(2.0f, 3.0f, SoundType.WOOD)),
        Map.entry("cherry", new SlabProps(2.0f, 3.0f, SoundType.CHERRY_WOOD)),
        Map.entry("bamboo", new SlabProps(2.0f, 3.0f, SoundType.BAMBOO_WOOD)),
        Map.entry("crimson", new SlabProps(2.0f, 3.0f, SoundType.NETHER_WOOD)),
        Map.entry("warped", new SlabProps(2.0f, 3.0f, SoundType.NETHER_WOOD)),
        
        // Stone - destroy 2.0, explosion 6.0, stone sound
        Map.entry("stone", new SlabProps(2.0f, 6.0f, SoundType.STONE)),
        Map.entry("smooth_stone", new SlabProps(2.0f, 6.0f, SoundType.STONE)),
        Map.entry("cobblestone", new SlabProps(2.0f, 6.0f, SoundType.STONE)),
        Map.entry("mossy_cobblestone", new SlabProps(2.0f, 6.0f, SoundType.STONE)),
        Map.entry("stone_brick", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        Map.entry("mossy_stone_brick", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        Map.entry("granite", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        Map.entry("polished_granite", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        Map.entry("diorite", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        Map.entry("polished_diorite", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        Map.entry("andesite", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        Map.entry("polished_andesite", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        
        // Deepslate - destroy 3.5, deepslate sound
        Map.entry("cobbled_deepslate", new SlabProps(3.5f, 6.0f, SoundType.DEEPSLATE)),
        Map.entry("polished_deepslate", new SlabProps(3.5f, 6.0f, SoundType.DEEPSLATE)),
        Map.entry("deepslate_brick", new SlabProps(3.5f, 6.0f, SoundType.DEEPSLATE_BRICKS)),
        Map.entry("deepslate_tile", new SlabProps(3.5f, 6.0f, SoundType.DEEPSLATE_TILES)),
        
        // Brick
        Map.entry("brick", new SlabProps(2.0f, 6.0f, SoundType.STONE)),
        Map.entry("mud_brick", new SlabProps(1.5f, 3.0f, SoundType.MUD)),
        
        // Sandstone - destroy 2.0, explosion 0.8, stone sound
        Map.entry("sandstone", new SlabProps(2.0f, 0.8f, SoundType.STONE)),
        Map.entry("smooth_sandstone", new SlabProps(2.0f, 0.8f, SoundType.STONE)),
        Map.entry("cut_sandstone", new SlabProps(2.0f, 0.8f, SoundType.STONE)),
        Map.entry("red_sandstone", new SlabProps(2.0f, 0.8f, SoundType.STONE)),
        Map.entry("smooth_red_sandstone", new SlabProps(2.0f, 0.8f, SoundType.STONE)),
        Map.entry("cut_red_sandstone", new SlabProps(2.0f, 0.8f, SoundType.STONE)),
        
        // Prismarine - destroy 1.5, explosion 6.0, stone sound
        Map.entry("prismarine", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        Map.entry("prismarine_brick", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        Map.entry("dark_prismarine", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        
        // Nether
        Map.entry("nether_brick", new SlabProps(2.0f, 6.0f, SoundType.NETHER_BRICKS)),
        Map.entry("red_nether_brick", new SlabProps(2.0f, 6.0f, SoundType.NETHER_BRICKS)),
        
        // Blackstone - destroy 2.0, explosion 6.0, stone sound
        Map.entry("blackstone", new SlabProps(2.0f, 6.0f, SoundType.STONE)),
        Map.entry("polished_blackstone", new SlabProps(2.0f, 6.0f, SoundType.STONE)),
        Map.entry("polished_blackstone_brick", new SlabProps(2.0f, 6.0f, SoundType.STONE)),
        
        // End stone brick - destroy 3.0, explosion 9.0, stone sound
        Map.entry("end_stone_brick", new SlabProps(3.0f, 9.0f, SoundType.STONE)),
        
        // Quartz - destroy 2.0, explosion 0.8, stone sound
        Map.entry("quartz", new SlabProps(2.0f, 0.8f, SoundType.STONE)),
        Map.entry("smooth_quartz", new SlabProps(2.0f, 0.8f, SoundType.STONE)),
        
        // Purpur - destroy 1.5, explosion 6.0, stone sound
        Map.entry("purpur", new SlabProps(1.5f, 6.0f, SoundType.STONE)),
        
        // Copper - destroy 3.0, explosion 6.0, copper sound
        Map.entry("cut_copper", new SlabProps(3.0f, 6.0f, SoundType.COPPER)),
        Map.entry("exposed_cut_copper", new SlabProps(3.0f, 6.0f, SoundType.COPPER)),
        Map.entry("weathered_cut_copper", new SlabProps(3.0f, 6.0f, SoundType.COPPER)),
        Map.entry("oxidized_cut_copper", new SlabProps(3.0f, 6.0f, SoundType.COPPER))
    );
    
    /**
     * Fixes which slabs exist and the order in which they are registered. The 52 names become part
     * of the registry paths, so renaming one changes both the block id and the item id.
     */
    private static final List<String> SLAB_MATERIALS = List.of(
        // Wood (12)
        "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", 
        "mangrove", "pale_oak", "cherry", "bamboo", "crimson", "warped",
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
     * A second call would register the same keys again, so this is meant to run once during mod
     * setup.
     */
    public static void initialize() {
        for (String material : SLAB_MATERIALS) {
            String slabName = material + "_vertical_slab";
            // Example: "cut_copper" becomes beyondvanilla:cut_copper_vertical_slab with strength
            // 3.0/6.0 and the copper sound, and is stored under the key "cut_copper".
            Block block = registerVerticalSlab(slabName, material);
            VERTICAL_SLABS.put(material, block);
        }
        
        // Add all vertical slabs to the creative tab dynamically
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.BUILDING_BLOCKS).register(entries -> {
            // Each block's asItem gives the BlockItem that registerVerticalSlab registered
            // alongside it.
            for (Block block : VERTICAL_SLABS.values()) {
                entries.accept(block.asItem());
            }
        });
        // Placed after the loop so that linkFamily receives the complete map rather than an empty
        // or partial one.
        CopperOxidationUtil.linkFamily(VERTICAL_SLABS);
    }

    /**
     * name is the full registry path and material is the lookup key into MATERIAL_PROPS. The block
     * and item share one identifier in the beyondvanilla namespace, each in its own registry.
     */
    private static Block registerVerticalSlab(String name, String material) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK,
                Identifier.fromNamespaceAndPath("beyondvanilla", name));
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("beyondvanilla", name));
        
        // The fallback is 2.0 destroy time, 6.0 resistance and the stone sound, used only for a
        // material missing from MATERIAL_PROPS. Example: "mud_brick" instead finds 1.5, 3.0 and
        // the mud sound.
        SlabProps props = MATERIAL_PROPS.getOrDefault(material, new SlabProps(2.0f, 6.0f, SoundType.STONE));
        
        // setId is applied to the properties before the block is built, because the block takes
        // its registry key from them. The same holds for the item below.
        Block block = new VerticalSlabBlock(BlockBehaviour.Properties.of()
                .strength(props.destroyTime(), props.resistance())
                .sound(props.sound())
                .setId(blockKey));
        
        // useBlockDescriptionPrefix makes the item use the block's translation key, so each slab
        // needs only one translated name.
        BlockItem blockItem = new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
        
        // The block is registered before its item, so the block entry is in place by the time the
        // item that points at it is added.
        Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
        Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
        
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);

        return block;
    }
    
    /**
     * Extends WeatheringChainBlock with a horizontal facing and a waterlogged flag. The four-entry
     * shape map covers every facing value because HORIZONTAL_FACING never holds UP or DOWN.
     */
    public static class VerticalSlabBlock extends WeatheringChainBlock implements SimpleWaterloggedBlock {
        
        /**
         * box takes pixel coordinates from 0 to 16. Each shape fills the half of the cell opposite
         * its facing, so a NORTH-facing slab occupies z 8 to 16, the southern half.
         */
        private static final Map<Direction, VoxelShape> SHAPES = Map.of(
            Direction.NORTH, box(0, 0, 8, 16, 16, 16),
            Direction.SOUTH, box(0, 0, 0, 16, 16, 8),
            Direction.WEST, box(8, 0, 0, 16, 16, 16),
            Direction.EAST, box(0, 0, 0, 8, 16, 16)
        );
        
        private static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
        private static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
        
        public VerticalSlabBlock(BlockBehaviour.Properties properties) {
            super(properties);
            // stateDefinition already contains FACING and WATERLOGGED at this point, because the
            // parent constructor built it through createBlockStateDefinition.
            registerDefaultState(stateDefinition.any()
                    .setValue(FACING, Direction.NORTH)
                    .setValue(WATERLOGGED, false));
        }
        
        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(FACING, WATERLOGGED);
        }
        
        @Override
        public BlockState getStateForPlacement(BlockPlaceContext ctx) {
            BlockPos pos = ctx.getClickedPos();
            FluidState fluidState = ctx.getLevel().getFluidState(pos);
            // Facing is opposite to where the player looks. Looking north gives SOUTH, whose shape
            // spans z 0 to 8, so the slab sits on the far, northern half of the clicked cell.
            return defaultBlockState()
                    .setValue(FACING, ctx.getHorizontalDirection().getOpposite())
                    .setValue(WATERLOGGED, fluidState.getType() == Fluids.WATER);
        }
        
        @Override
        public BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
            if (state.getValue(WATERLOGGED)) {
                // Scheduling a water tick whenever a neighbor changes lets the held water spread
                // into neighboring spaces, as a water source would.
                tickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
            }
            return super.updateShape(state, level, tickAccess, pos, direction, neighborPos, neighborState, random);
        }
        
        @Override
        public FluidState getFluidState(BlockState state) {
            // A waterlogged slab reports a still water source, matching what placement required;
            // otherwise the parent's fluid state is used.
            return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
        }
        
        @Override
        public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
            // The outline shape depends on facing alone; waterlogging does not change it.
            return SHAPES.get(state.getValue(FACING));
        }
        
        @Override
        public BlockState rotate(BlockState state, Rotation rotation) {
            // rotation.rotate turns the facing, for example CLOCKWISE_90 turns NORTH into EAST.
            // The shape follows because it is looked up from the facing.
            return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
        }
        
        @Override
        public BlockState mirror(BlockState state, Mirror mirror) {
            // The mirror is turned into a rotation for the current facing and applied through
            // state.rotate, which calls rotate above. For example, FRONT_BACK on an EAST-facing
            // slab yields a 180-degree turn to WEST.
            return state.rotate(mirror.getRotation(state.getValue(FACING)));
        }
    }
}
