/*
 * Registers one vertical stair block and item for each name in STAIR_MATERIALS, stores each block
 * in VERTICAL_STAIRS, lists them in the building blocks creative tab and passes the filled map to
 * CopperOxidationUtil.linkFamily. Nothing is registered when the class loads; all of it happens
 * inside initialize. registerVerticalStairs takes each material's strength and sound from
 * CornerRegistry.MATERIAL_PROPS. VerticalStairBlock adds a facing and a waterlogged state, one
 * voxel shape per horizontal facing, placement that faces the player, and rotation and mirroring
 * that turn only the facing.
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
import net.minecraft.world.phys.shapes.Shapes;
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

public class VerticalStairRegistry {

    /**
     * Keyed by bare material (e.g. "oak"), not by the registered name "oak_vertical_stairs".
     * Filled by initialize().
     */
    public static final Map<String, Block> VERTICAL_STAIRS = new HashMap<>();

    /**
     * Each entry is both a map key and the prefix of a registered name; a material absent from
     * MATERIAL_PROPS still registers, with fallback properties.
     */
    private static final List<String> STAIR_MATERIALS = List.of(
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

    public static void initialize() {
        // For "stone" the loop registers beyondvanilla:stone_vertical_stairs and stores it under
        // "stone".
        for (String material : STAIR_MATERIALS) {
            String name = material + "_vertical_stairs";
            VERTICAL_STAIRS.put(material, registerVerticalStairs(name, material));
        }

        // Reads the map when the tab is built; HashMap values come out in hash order, not in the
        // order of STAIR_MATERIALS.
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.BUILDING_BLOCKS).register(itemGroup -> {
            for (Block block : VERTICAL_STAIRS.values()) {
                itemGroup.accept(block.asItem());
            }
        });
        // Runs after the loop, so the map it receives holds every material's block.
        CopperOxidationUtil.linkFamily(VERTICAL_STAIRS);
    }

    private static Block registerVerticalStairs(String name, String material) {
        ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", name));
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

        // The vertical stairs take the corners' per-material properties.
        CornerRegistry.CornerProps props = CornerRegistry.MATERIAL_PROPS.getOrDefault(material,
                new CornerRegistry.CornerProps(2.0f, 6.0f, SoundType.STONE));

        // A material absent from MATERIAL_PROPS gets destroy time 2.0, resistance 6.0 and stone
        // sound; setId comes before construction so the block is built with its key.
        Block block = new VerticalStairBlock(BlockBehaviour.Properties.of()
                .strength(props.destroyTime(), props.resistance())
                .sound(props.sound())
                .setId(blockKey));

        // The item uses the block's translation key, so one name entry serves both.
        BlockItem blockItem = new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());

        // Here the block is registered before its item, and both log lines come only after both
        // registrations return.
        Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
        Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);

        return block;
    }

    /**
     * A three-quarter column: the back half (where the vertical slab of the same facing sits) plus
     * the quarter in front of the corner of the same facing, so that side is full too.
     */
    public static class VerticalStairBlock extends WeatheringChainBlock implements SimpleWaterloggedBlock {
        /**
         * HORIZONTAL_FACING takes only the four horizontal directions, and SHAPES has a key for
         * each, so getShape always finds an entry.
         */
        private static final EnumProperty<Direction> FACING = BlockStateProperties.HORIZONTAL_FACING;
        private static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

        /**
         * Coordinates are in sixteenths of a block. NORTH is the half from z 8 to 16 across the
         * full width plus the quarter x 0 to 8, z 0 to 8. The other three facings are that shape
         * turned, for example SOUTH is the half z 0 to 8 plus the quarter x 8 to 16, z 8 to 16.
         */
        private static final Map<Direction, VoxelShape> SHAPES = Map.of(
                Direction.NORTH, Shapes.or(Block.box(0.0, 0.0, 8.0, 16.0, 16.0, 16.0), Block.box(0.0, 0.0, 0.0, 8.0, 16.0, 8.0)),
                Direction.SOUTH, Shapes.or(Block.box(0.0, 0.0, 0.0, 16.0, 16.0, 8.0), Block.box(8.0, 0.0, 8.0, 16.0, 16.0, 16.0)),
                Direction.WEST, Shapes.or(Block.box(8.0, 0.0, 0.0, 16.0, 16.0, 16.0), Block.box(0.0, 0.0, 8.0, 8.0, 16.0, 16.0)),
                Direction.EAST, Shapes.or(Block.box(0.0, 0.0, 0.0, 8.0, 16.0, 16.0), Block.box(8.0, 0.0, 0.0, 16.0, 16.0, 8.0))
        );

        public VerticalStairBlock(BlockBehaviour.Properties properties) {
            super(properties);
            // The state definition already holds both properties here, because the superclass
            // constructor calls createBlockStateDefinition.
            this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(WATERLOGGED, false));
        }

        @Override
        protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            // Without these two properties, the setValue calls in the constructor and in placement
            // would fail.
            builder.add(FACING, WATERLOGGED);
        }

        @Override
        public BlockState getStateForPlacement(BlockPlaceContext ctx) {
            FluidState fluidState = ctx.getLevel().getFluidState(ctx.getClickedPos());
            // The facing is the opposite of the player's look: a player looking north places a
            // SOUTH block, whose full half is the north half nearest the player. Only
            // Fluids.WATER, the source fluid, counts, so placing into flowing water gives a dry
            // block.
            return this.defaultBlockState()
                    .setValue(FACING, ctx.getHorizontalDirection().getOpposite())
                    .setValue(WATERLOGGED, fluidState.getType() == Fluids.WATER);
        }

        @Override
        public BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
            // A waterlogged block schedules a water tick on each neighbor change, so the water it
            // holds can flow into the changed neighbor.
            if (state.getValue(WATERLOGGED)) {
                tickAccess.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
            }
            return super.updateShape(state, level, tickAccess, pos, direction, neighborPos, neighborState, random);
        }

        @Override
        public FluidState getFluidState(BlockState state) {
            // Waterlogged states report a still, non-falling water source; other states defer to
            // the superclass.
            return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
        }

        @Override
        public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
            // The same shape is returned whatever the collision context.
            return SHAPES.get(state.getValue(FACING));
        }

        @Override
        public BlockState rotate(BlockState state, Rotation rotation) {
            // CLOCKWISE_90, for example, turns NORTH to EAST; waterlogging stays as it was.
            return state.setValue(FACING, rotation.rotate(state.getValue(FACING)));
        }

        @Override
        public BlockState mirror(BlockState state, Mirror mirror) {
            // Turns the mirror into a rotation of the current facing: a facing along the mirrored
            // axis turns 180 degrees, for example EAST to WEST under FRONT_BACK, and a facing
            // across that axis stays.
            return state.rotate(mirror.getRotation(state.getValue(FACING)));
        }
    }
}
