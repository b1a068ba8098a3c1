/*
 * Registers one horizontal corner block and its block item per material name in CORNER_MATERIALS,
 * under the "beyondvanilla" namespace, with hardness, blast resistance and sound looked up per
 * material. initialize loops the list, builds and registers each corner through registerCorner,
 * stores it in CORNERS by bare material name, then adds every stored corner to the building blocks
 * creative tab and passes the finished map to CopperOxidationUtil.linkFamily. CornerBlock is a
 * quarter-block shape, a half-height strip filling half the footprint, whose state holds a
 * horizontal facing, an upper or lower half and a waterlogged flag. CORNERS is filled only by
 * initialize, so it is empty until that runs.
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
import net.minecraft.world.level.block.state.properties.Half;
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

public class HorizontalCornerRegistry {

    /**
     * Keyed by material, not by block id: "oak" maps to the block registered as
     * beyondvanilla:oak_horizontal_corner. Being a HashMap, its iteration order, and so the
     * creative tab order, does not follow CORNER_MATERIALS.
     */
    public static final Map<String, Block> CORNERS = new HashMap<>();

    /**
     * destroyTime and resistance go straight into Properties.strength as hardness and explosion
     * resistance.
     */
    private record CornerProps(float destroyTime, float resistance, SoundType sound) {}

    /**
     * Map.ofEntries throws at class load if a key appears twice, so each material may have only
     * one entry here. A material missing from this map still registers, using the fallback chosen
     * in registerCorner.
     */
    private static final Map<String, CornerProps> MATERIAL_PROPS = Map.ofEntries(
        Map.entry("oak",                new CornerProps(2.0f, 3.0f,  SoundType.WOOD)),
        Map.entry("spruce",             new CornerProps(2.0f, 3.0f,  SoundType.WOOD)),
        Map.entry("birch",              new CornerProps(2.0f, 3.0f,  SoundType.WOOD)),
        Map.entry("jungle",             new CornerProps(2.0f, 3.0f,  SoundType.WOOD)),
        Map.entry("acacia",             new CornerProps(2.0f, 3.0f,  SoundType.WOOD)),
        Map.entry("dark_oak",           new CornerProps(2.0f, 3.0f,  SoundType.WOOD)),
        Map.entry("mangrove",           new CornerProps(2.0f, 3.0f,  SoundType.WOOD)),
        Map.entry("pale_oak",               new CornerProps(2.0f, 3.0f,  SoundType.WOOD)),
        Map.entry("cherry",             new CornerProps(2.0f, 3.0f,  SoundType.CHERRY_WOOD)),
        Map.entry("bamboo",             new CornerProps(2.0f, 3.0f,  SoundType.BAMBOO_WOOD)),
        Map.entry("crimson",            new CornerProps(2.0f, 3.0f,  SoundType.NETHER_WOOD)),
        Map.entry("warped",             new CornerProps(2.0f, 3.0f,  SoundType.NETHER_WOOD)),
        Map.entry("stone",              new CornerProps(2.0f, 6.0f,  SoundType.STONE)),
        Map.entry("cobblestone",        new CornerProps(2.0f, 6.0f,  SoundType.STONE)),
        Map.entry("mossy_cobblestone",  new CornerProps(2.0f, 6.0f,  SoundType.STONE)),
        Map.entry("stone_brick",        new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("mossy_stone_brick",  new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("granite",            new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("polished_granite",   new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("diorite",            new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("polished_diorite",   new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("andesite",           new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("polished_andesite",  new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("cobbled_deepslate",  new CornerProps(3.5f, 6.0f,  SoundType.DEEPSLATE)),
        Map.entry("polished_deepslate", new CornerProps(3.5f, 6.0f,  SoundType.DEEPSLATE)),
        Map.entry("deepslate_brick",    new CornerProps(3.5f, 6.0f,  SoundType.DEEPSLATE_BRICKS)),
        Map.entry("deepslate_tile",     new CornerProps(3.5f, 6.0f,  SoundType.DEEPSLATE_TILES)),
        Map.entry("brick",              new CornerProps(2.0f, 6.0f,  SoundType.STONE)),
        Map.entry("mud_brick",          new CornerProps(1.5f, 3.0f,  SoundType.MUD)),
        Map.entry("sandstone",          new CornerProps(2.0f, 0.8f,  SoundType.STONE)),
        Map.entry("smooth_sandstone",   new CornerProps(2.0f, 0.8f,  SoundType.STONE)),
        Map.entry("red_sandstone",      new CornerProps(2.0f, 0.8f,  SoundType.STONE)),
        Map.entry("smooth_red_sandstone", new CornerProps(2.0f, 0.8f, SoundType.STONE)),
        Map.entry("prismarine",         new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("prismarine_brick",   new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("dark_prismarine",    new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("nether_brick",       new CornerProps(2.0f, 6.0f,  SoundType.NETHER_BRICKS)),
        Map.entry("red_nether_brick",   new CornerProps(2.0f, 6.0f,  SoundType.NETHER_BRICKS)),
        Map.entry("blackstone",         new CornerProps(2.0f, 6.0f,  SoundType.STONE)),
        Map.entry("polished_blackstone",new CornerProps(2.0f, 6.0f,  SoundType.STONE)),
        Map.entry("polished_blackstone_brick", new CornerProps(2.0f, 6.0f, SoundType.STONE)),
        Map.entry("end_stone_brick",    new CornerProps(3.0f, 9.0f,  SoundType.STONE)),
        Map.entry("quartz",             new CornerProps(2.0f, 0.8f,  SoundType.STONE)),
        Map.entry("smooth_quartz",      new CornerProps(2.0f, 0.8f,  SoundType.STONE)),
        Map.entry("purpur",             new CornerProps(1.5f, 6.0f,  SoundType.STONE)),
        Map.entry("cut_copper",         new CornerProps(3.0f, 6.0f,  SoundType.COPPER)),
        Map.entry("exposed_cut_copper", new CornerProps(3.0f, 6.0f,  SoundType.COPPER)),
        Map.entry("weathered_cut_copper",new CornerProps(3.0f, 6.0f, SoundType.COPPER)),
        Map.entry("oxidized_cut_copper",new CornerProps(3.0f, 6.0f,  SoundType.COPPER))
    );

    /**
     * This list alone decides which corners exist; each name becomes part of a registry path, so
     * it must be a valid lowercase identifier path.
     */
    private static final List<String> CORNER_MATERIALS = List.of(
        "oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove",
        "pale_oak", "cherry", "bamboo", "crimson", "warped",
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

    public static void initialize() {
        for (String material : CORNER_MATERIALS) {
            // For example "cut_copper" gives "cut_copper_horizontal_corner" for both the block and
            // the item.
            String name = material + "_horizontal_corner";
            Block block = registerCorner(name, material);
            CORNERS.put(material, block);
        }

        // The listener runs when the tab's contents are built, not here, and reads CORNERS at that
        // time.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.BUILDING_BLOCKS).register(itemGroup -> {
            for (Block block : CORNERS.values()) {
                itemGroup.accept(block.asItem());
            }
        });
        // Called after the loop so the map it receives already holds every corner.
        CopperOxidationUtil.linkFamily(CORNERS);
    }

    /**
     * The block and item keys share one path, so the item's id matches its block's id.
     */
    private static Block registerCorner(String name, String material) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK,
            Identifier.fromNamespaceAndPath("beyondvanilla", name));
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM,
            Identifier.fromNamespaceAndPath("beyondvanilla", name));

        // Fallback for a material without an entry: hardness 2.0, resistance 6.0, stone sounds.
        CornerProps props = MATERIAL_PROPS.getOrDefault(material,
            new CornerProps(2.0f, 6.0f, SoundType.STONE));

        Block block = new CornerBlock(
            BlockBehaviour.Properties.of()
                .strength(props.destroyTime(), props.resistance())
                .sound(props.sound())
                .setId(blockKey)
        );

        // useBlockDescriptionPrefix gives the item the block's translation key, so one name entry
        // covers both.
        BlockItem blockItem = new BlockItem(block,
            new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());

        // The keys set on the two Properties objects are the same keys used here, so each object's
        // stored id matches where it is registered.
        Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
        Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);

        // Two log lines are written per corner, one for the block and one for its item.
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: " +
            "beyondvanilla:" + name);
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: " +
            "beyondvanilla:" + name);

        return block;
    }

    /**
     * Only FACING, HALF and WATERLOGGED are added to the state definition here.
     */
    public static class CornerBlock extends WeatheringChainBlock implements SimpleWaterloggedBlock {

        /**
         * Aliases of the vanilla properties, so saved states and rotation behave like other
         * vanilla blocks that use them.
         */
        private static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
        private static final EnumProperty<Half> HALF = BlockStateProperties.HALF;
        private static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

        /**
         * Coordinates are in sixteenths of a block. The solid half lies on the side opposite
         * FACING: NORTH fills z 8 to 16, the southern half, because south is positive z.
         */
        private static final Map<Direction, VoxelShape> SHAPES_BOTTOM = Map.of(
            Direction.NORTH, Block.box(0, 0, 8, 16, 8, 16),
            Direction.SOUTH, Block.box(0, 0, 0, 16, 8, 8),
            Direction.WEST, Block.box(8, 0, 0, 16, 8, 16),
            Direction.EAST, Block.box(0, 0, 0, 8, 8, 16)
        );

        /**
         * Same footprints as SHAPES_BOTTOM, raised to y 8 to 16.
         */
        private static final Map<Direction, VoxelShape> SHAPES_TOP = Map.of(
            Direction.NORTH, Block.box(0, 8, 8, 16, 16, 16),
            Direction.SOUTH, Block.box(0, 8, 0, 16, 16, 8),
            Direction.WEST, Block.box(8, 8, 0, 16, 16, 16),
            Direction.EAST, Block.box(0, 8, 0, 8, 16, 16)
        );

        /**
         * Every property set here must be one added in createBlockStateDefinition, or setValue
         * throws.
         */
        public CornerBlock(BlockBehaviour.Properties properties) {
            super(properties);
            registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(HALF, Half.BOTTOM)
                .setValue(WATERLOGGED, false)
            );
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(FACING, HALF, WATERLOGGED);
        }

        @Override
        public BlockState getStateForPlacement(BlockPlaceContext context) {
            BlockPos pos = context.getClickedPos();
            // Read at the position the block will occupy; only a water source counts below, since
            // flowing water has the separate FLOWING_WATER type.
            var fluidState = context.getLevel().getFluidState(pos);

            // Upper half when placed against a ceiling or the upper part of a side face
            Half half = (context.getClickedFace() == Direction.DOWN ||
                (context.getClickedFace() != Direction.UP && context.getClickLocation().y - pos.getY() > 0.5))
                ? Half.TOP : Half.BOTTOM;

            // FACING is the opposite of where the player looks, so a player looking south makes a
            // NORTH corner whose solid half lies in the southern part, away from the player. Half:
            // clicking a side face at 0.7 above the block's base gives TOP, at exactly 0.5 gives
            // BOTTOM, and clicking a top face always gives BOTTOM.
            return defaultBlockState()
                .setValue(FACING, context.getHorizontalDirection().getOpposite())
                .setValue(HALF, half)
                .setValue(WATERLOGGED, fluidState.getType() == Fluids.WATER);
        }

        @Override
        public BlockState updateShape(BlockState state, LevelReader world,
                ScheduledTickAccess tickView, BlockPos pos, Direction direction,
                BlockPos neighborPos, BlockState neighborState, RandomSource random) {
            // While waterlogged, a water tick is rescheduled on every neighbor change so the
            // contained water can keep spreading.
            if (state.getValue(WATERLOGGED)) {
                // Using water's own delay for this level keeps the timing in step with ordinary
                // water.
                tickView.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(world));
            }
            return super.updateShape(state, world, tickView, pos, direction,
                neighborPos, neighborState, random);
        }

        @Override
        public FluidState getFluidState(BlockState state) {
            // getSource(false) yields a still, non-falling source, so the block reports a full
            // water source while waterlogged.
            return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
        }

        @Override
        public VoxelShape getShape(BlockState state, BlockGetter world,
                BlockPos pos, CollisionContext context) {
            // The lookup cannot return null: FACING only takes the four horizontal directions and
            // both maps hold all four. The same box serves for outline, collision and other shape
            // queries unless those are overridden elsewhere.
            return state.getValue(HALF) == Half.BOTTOM
                ? SHAPES_BOTTOM.get(state.getValue(FACING))
                : SHAPES_TOP.get(state.getValue(FACING));
        }

        @Override
        public BlockState rotate(BlockState state, Rotation rotation) {
            // Only FACING turns; HALF and WATERLOGGED are kept, so a top corner stays a top
            // corner.
            return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
        }

        @Override
        public BlockState mirror(BlockState state, Mirror mirror) {
            // The mirror is turned into a rotation for the current facing: FRONT_BACK flips EAST
            // to WEST but leaves NORTH unchanged, and LEFT_RIGHT does the reverse.
            return state.rotate(mirror.getRotation(state.getValue(FACING)));
        }
    }
}
