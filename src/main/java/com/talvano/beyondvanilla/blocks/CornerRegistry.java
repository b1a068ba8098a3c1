/*
 * Registers one quarter-block corner block, plus a matching block item, for each material name
 * under the beyondvanilla namespace, and adds them to the building-blocks creative tab. initialize
 * walks CORNER_MATERIALS and calls registerCorner for each one. registerCorner looks up strength
 * and sound in MATERIAL_PROPS, builds a CornerBlock and registers the block and its item. The
 * resulting blocks go into the shared static CORNERS map, which the creative-tab listener and
 * CopperOxidationUtil.linkFamily both read afterwards. CornerBlock is a waterloggable column whose
 * outline follows its horizontal facing.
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

public class CornerRegistry {

    /**
     * Keyed by the bare material, not the registered name: "oak" maps to the block registered as
     * beyondvanilla:oak_corner. It is only filled by initialize. As a HashMap, its iteration order
     * is not guaranteed to match CORNER_MATERIALS.
     */
    public static final Map<String, Block> CORNERS = new HashMap<>();

    /**
     * destroyTime and resistance go straight into Properties.strength, and sound into
     * Properties.sound.
     */
    record CornerProps(float destroyTime, float resistance, SoundType sound) {}

    /**
     * Map.ofEntries rejects duplicate keys when the class is loaded, so each material can appear
     * only once here. Every name currently in CORNER_MATERIALS has an entry, so the stone fallback
     * in registerCorner only matters for a material added to the list alone.
     */
    static final Map<String, CornerProps> MATERIAL_PROPS = Map.ofEntries(
            Map.entry("oak", new CornerProps(2.0f, 3.0f, SoundType.WOOD)),
            Map.entry("spruce", new CornerProps(2.0f, 3.0f, SoundType.WOOD)),
            Map.entry("birch", new CornerProps(2.0f, 3.0f, SoundType.WOOD)),
            Map.entry("jungle", new CornerProps(2.0f, 3.0f, SoundType.WOOD)),
            Map.entry("acacia", new CornerProps(2.0f, 3.0f, SoundType.WOOD)),
            Map.entry("dark_oak", new CornerProps(2.0f, 3.0f, SoundType.WOOD)),
            Map.entry("mangrove", new CornerProps(2.0f, 3.0f, SoundType.WOOD)),
            Map.entry("pale_oak", new CornerProps(2.0f, 3.0f, SoundType.WOOD)),
            Map.entry("cherry", new CornerProps(2.0f, 3.0f, SoundType.CHERRY_WOOD)),
            Map.entry("bamboo", new CornerProps(2.0f, 3.0f, SoundType.BAMBOO_WOOD)),
            Map.entry("crimson", new CornerProps(2.0f, 3.0f, SoundType.NETHER_WOOD)),
            Map.entry("warped", new CornerProps(2.0f, 3.0f, SoundType.NETHER_WOOD)),

            Map.entry("stone", new CornerProps(2.0f, 6.0f, SoundType.STONE)),
            Map.entry("cobblestone", new CornerProps(2.0f, 6.0f, SoundType.STONE)),
            Map.entry("mossy_cobblestone", new CornerProps(2.0f, 6.0f, SoundType.STONE)),
            Map.entry("stone_brick", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("mossy_stone_brick", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("granite", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("polished_granite", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("diorite", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("polished_diorite", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("andesite", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("polished_andesite", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("cobbled_deepslate", new CornerProps(3.5f, 6.0f, SoundType.DEEPSLATE)),
            Map.entry("polished_deepslate", new CornerProps(3.5f, 6.0f, SoundType.DEEPSLATE)),
            Map.entry("deepslate_brick", new CornerProps(3.5f, 6.0f, SoundType.DEEPSLATE_BRICKS)),
            Map.entry("deepslate_tile", new CornerProps(3.5f, 6.0f, SoundType.DEEPSLATE_TILES)),
            Map.entry("brick", new CornerProps(2.0f, 6.0f, SoundType.STONE)),
            Map.entry("mud_brick", new CornerProps(1.5f, 3.0f, SoundType.MUD)),
            Map.entry("sandstone", new CornerProps(2.0f, 0.8f, SoundType.STONE)),
            Map.entry("smooth_sandstone", new CornerProps(2.0f, 0.8f, SoundType.STONE)),
            Map.entry("red_sandstone", new CornerProps(2.0f, 0.8f, SoundType.STONE)),
            Map.entry("smooth_red_sandstone", new CornerProps(2.0f, 0.8f, SoundType.STONE)),
            Map.entry("prismarine", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("prismarine_brick", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("dark_prismarine", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("nether_brick", new CornerProps(2.0f, 6.0f, SoundType.NETHER_BRICKS)),
            Map.entry("red_nether_brick", new CornerProps(2.0f, 6.0f, SoundType.NETHER_BRICKS)),
            Map.entry("blackstone", new CornerProps(2.0f, 6.0f, SoundType.STONE)),
            Map.entry("polished_blackstone", new CornerProps(2.0f, 6.0f, SoundType.STONE)),
            Map.entry("polished_blackstone_brick", new CornerProps(2.0f, 6.0f, SoundType.STONE)),
            Map.entry("end_stone_brick", new CornerProps(3.0f, 9.0f, SoundType.STONE)),
            Map.entry("quartz", new CornerProps(2.0f, 0.8f, SoundType.STONE)),
            Map.entry("smooth_quartz", new CornerProps(2.0f, 0.8f, SoundType.STONE)),
            Map.entry("purpur", new CornerProps(1.5f, 6.0f, SoundType.STONE)),
            Map.entry("cut_copper", new CornerProps(3.0f, 6.0f, SoundType.COPPER)),
            Map.entry("exposed_cut_copper", new CornerProps(3.0f, 6.0f, SoundType.COPPER)),
            Map.entry("weathered_cut_copper", new CornerProps(3.0f, 6.0f, SoundType.COPPER)),
            Map.entry("oxidized_cut_copper", new CornerProps(3.0f, 6.0f, SoundType.COPPER))
    );

    /**
     * Sets which corners exist and the order they are registered in; each entry becomes a registry
     * path by appending "_corner".
     */
    private static final List<String> CORNER_MATERIALS = List.of(
            "oak", "spruce", "birch", "jungle", "acacia", "dark_oak",
            "mangrove", "pale_oak", "cherry", "bamboo",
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

    /**
     * The CORNERS map must be complete before linkFamily runs, because that call receives the
     * whole map at once. The tab listener also reads CORNERS, but only later, when the tab's
     * contents are built.
     */
    public static void initialize() {
        for (String material : CORNER_MATERIALS) {
            // For example, "mossy_stone_brick" yields the path "mossy_stone_brick_corner", used
            // for both the block id and the item id.
            String name = material + "_corner";
            Block block = registerCorner(name, material);
            CORNERS.put(material, block);
        }

        // The callback iterates CORNERS.values() at tab-build time, so the tab order follows the
        // HashMap rather than the material list.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.BUILDING_BLOCKS).register(itemGroup -> {
            for (Block block : CORNERS.values()) {
                itemGroup.accept(block.asItem());
            }
        });
        // linkFamily receives the material-keyed map, including the four cut_copper stages, only
        // after every corner block exists.
        CopperOxidationUtil.linkFamily(CORNERS);
    }

    /**
     * The block and the item share one path, so each corner's item id equals its block id.
     */
    private static Block registerCorner(String name, String material) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", name));
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

        // An unknown material gets 2.0 destroy time, 6.0 resistance and stone sound.
        CornerProps props = MATERIAL_PROPS.getOrDefault(material, new CornerProps(2.0f, 6.0f, SoundType.STONE));

        // The block key is set on the properties before the block is constructed, so the block
        // carries its registry id from creation.
        Block block = new CornerBlock(BlockBehaviour.Properties.of()
                .strength(props.destroyTime(), props.resistance())
                .sound(props.sound())
                .setId(blockKey));

        // useBlockDescriptionPrefix makes the item use the block's translation key, so no separate
        // item name is needed.
        BlockItem blockItem = new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());

        // The block is registered before the item that wraps it; both calls use the keys built
        // above, so the ids stay in sync.
        Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
        Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);

        return block;
    }

    /**
     * The block state has two properties: FACING, which selects one of four fixed quarter-column
     * shapes, and WATERLOGGED, which makes the block report source water and schedule water ticks.
     */
    public static class CornerBlock extends WeatheringChainBlock implements SimpleWaterloggedBlock {
        private static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
        private static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

        // Quarter-block column occupying one corner, chosen by facing
        private static final Map<Direction, VoxelShape> SHAPES = Map.of(
                Direction.NORTH, Block.box(0.0, 0.0, 8.0, 8.0, 16.0, 16.0),
                Direction.SOUTH, Block.box(8.0, 0.0, 0.0, 16.0, 16.0, 8.0),
                Direction.WEST, Block.box(8.0, 0.0, 8.0, 16.0, 16.0, 16.0),
                Direction.EAST, Block.box(0.0, 0.0, 0.0, 8.0, 16.0, 8.0)
        );

        public CornerBlock(BlockBehaviour.Properties properties) {
            super(properties);
            // The default state is facing north and dry. setValue works here only because both
            // properties were added in createBlockStateDefinition.
            this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(WATERLOGGED, false));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            // Any property used with setValue elsewhere in this class must be listed here, or
            // setting it fails.
            builder.add(FACING, WATERLOGGED);
        }

        @Override
        public BlockState getStateForPlacement(BlockPlaceContext ctx) {
            // The facing is the opposite of the way the player looks, so a player looking north
            // places a block facing SOUTH. The block becomes waterlogged only when the fluid at
            // the position is exactly Fluids.WATER, the source fluid; flowing water is a different
            // fluid and gives false.
            BlockPos pos = ctx.getClickedPos();
            FluidState fluidState = ctx.getLevel().getFluidState(pos);
            return this.defaultBlockState()
                    .setValue(FACING, ctx.getHorizontalDirection().getOpposite())
                    .setValue(WATERLOGGED, fluidState.getType() == Fluids.WATER);
        }

        @Override
        public BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
            // While waterlogged, every neighbour update schedules a water tick at this position,
            // so the contained water can spread to or react with the changed neighbour.
            if (state.getValue(WATERLOGGED)) {
                tickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
            }
            return super.updateShape(state, level, tickAccess, pos, direction, neighborPos, neighborState, random);
        }

        @Override
        public FluidState getFluidState(BlockState state) {
            // Reports a still source block of water (false means not falling) whenever WATERLOGGED
            // is set, which is what lets the water flow out of the block.
            return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
        }

        @Override
        public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
            // The same box serves as both outline and collision. For example, NORTH spans x 0–8
            // and z 8–16, the southwest quarter. SOUTH gives the northeast quarter, WEST the
            // southeast and EAST the northwest. The map has all four horizontal facings, and
            // FACING only takes horizontal values.
            return SHAPES.get(state.getValue(FACING));
        }

        @Override
        public BlockState rotate(BlockState state, Rotation rotation) {
            // Only the facing turns, which also swaps the shape. For example, CLOCKWISE_90 turns
            // NORTH into EAST, moving the column from the southwest to the northwest quarter.
            return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
        }

        @Override
        public BlockState mirror(BlockState state, Mirror mirror) {
            // The mirror is converted into a rotation of the current facing and applied through
            // rotate, so the result is always one of the four facings in the SHAPES map. A corner
            // column is symmetric, so a half turn or no turn is enough to express the mirror.
            return state.rotate(mirror.getRotation(state.getValue(FACING)));
        }
    }

}
