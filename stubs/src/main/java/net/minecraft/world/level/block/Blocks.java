// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.WeatheringCopper.WeatherState;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.PushReaction;

/** The vanilla blocks the mod and its tests name, registered under minecraft:. */
public final class Blocks {
    private Blocks() {}

    public static final Block AIR = register("air", AirBlock::new, Properties.of().air().noCollision().noLootTable().replaceable());
    public static final Block STONE = register("stone", Block::new, Properties.of().strength(1.5F, 6.0F).requiresCorrectToolForDrops());
    public static final Block DIRT = register("dirt", Block::new, Properties.of().strength(0.5F).sound(SoundType.GRAVEL));
    public static final Block OAK_PLANKS = register("oak_planks", Block::new, Properties.of().strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block PALE_OAK_PLANKS = register("pale_oak_planks", Block::new, Properties.of().strength(2.0F, 3.0F).sound(SoundType.WOOD).ignitedByLava());
    public static final Block BEDROCK = register("bedrock", Block::new, Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block OBSIDIAN = register("obsidian", Block::new, Properties.of().strength(50.0F, 1200.0F).requiresCorrectToolForDrops());
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of().noCollision().strength(100.0F).noLootTable().replaceable().liquid().pushReaction(PushReaction.DESTROY));
    public static final Block LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p), Properties.of().noCollision().strength(100.0F).noLootTable().replaceable().liquid().lightLevel(s -> 15).pushReaction(PushReaction.DESTROY));
    public static final Block FIRE = register("fire", FireBlock::new, Properties.of().replaceable().noCollision().instabreak().lightLevel(s -> 15).sound(SoundType.WOOL).pushReaction(PushReaction.DESTROY));
    public static final Block FARMLAND = register("farmland", FarmBlock::new, Properties.of().randomTicks().strength(0.6F).sound(SoundType.GRAVEL));
    public static final Block WHEAT = register("wheat", CropBlock::new, Properties.of().noCollision().randomTicks().instabreak().sound(SoundType.CROP).pushReaction(PushReaction.DESTROY));
    public static final Block REDSTONE_BLOCK = register("redstone_block", PoweredBlock::new, Properties.of().strength(5.0F, 6.0F).sound(SoundType.METAL).requiresCorrectToolForDrops());
    public static final Block LEVER = register("lever", LeverBlock::new, Properties.of().noCollision().strength(0.5F).sound(SoundType.STONE).pushReaction(PushReaction.DESTROY));
    public static final Block REDSTONE_WIRE = register("redstone_wire", RedStoneWireBlock::new, Properties.of().noCollision().instabreak().pushReaction(PushReaction.DESTROY));
    /**
     * Both redstone torches give light level 7 in every state, lit or not, whereas the game's
     * redstone torches emit light only while lit.
     */
    public static final Block REDSTONE_TORCH = register("redstone_torch", RedstoneTorchBlock::new, Properties.of().noCollision().instabreak().lightLevel(s -> 7).sound(SoundType.WOOD).pushReaction(PushReaction.DESTROY));
    public static final Block REDSTONE_WALL_TORCH = register("redstone_wall_torch", RedstoneWallTorchBlock::new, Properties.of().noCollision().instabreak().lightLevel(s -> 7).sound(SoundType.WOOD).pushReaction(PushReaction.DESTROY));
    public static final Block REPEATER = register("repeater", RepeaterBlock::new, Properties.of().instabreak().sound(SoundType.STONE).pushReaction(PushReaction.DESTROY));
    public static final Block OAK_DOOR = register("oak_door", DoorBlock::new, Properties.of().strength(3.0F).noOcclusion().sound(SoundType.WOOD).ignitedByLava().pushReaction(PushReaction.DESTROY));
    public static final Block CHEST = register("chest", ChestBlock::new, Properties.of().strength(2.5F).sound(SoundType.WOOD).ignitedByLava());

    public static final Block OAK_SLAB = register("oak_slab", SlabBlock::new, Properties.ofFullCopy(OAK_PLANKS));
    public static final Block OAK_STAIRS = register("oak_stairs", p -> new StairBlock(OAK_PLANKS.defaultBlockState(), p), Properties.ofFullCopy(OAK_PLANKS));
    public static final Block PALE_OAK_SLAB = register("pale_oak_slab", SlabBlock::new, Properties.ofFullCopy(PALE_OAK_PLANKS));
    public static final Block PALE_OAK_STAIRS = register("pale_oak_stairs", p -> new StairBlock(PALE_OAK_PLANKS.defaultBlockState(), p), Properties.ofFullCopy(PALE_OAK_PLANKS));
    public static final Block STONE_SLAB = register("stone_slab", SlabBlock::new, Properties.of().strength(2.0F, 6.0F).requiresCorrectToolForDrops());
    public static final Block STONE_STAIRS = register("stone_stairs", p -> new StairBlock(STONE.defaultBlockState(), p), Properties.ofFullCopy(STONE));

    public static final WeatheringCopperBlocks COPPER_BLOCK = copper("copper_block", "copper", "waxed_copper_block", "waxed_%s_copper");
    public static final WeatheringCopperBlocks CUT_COPPER = copper("cut_copper", "cut_copper", "waxed_cut_copper", "waxed_%s_cut_copper");

    public static final Block CUT_COPPER_SLAB = copperSlab("cut_copper_slab", WeatherState.UNAFFECTED, CUT_COPPER.unaffected());
    public static final Block EXPOSED_CUT_COPPER_SLAB = copperSlab("exposed_cut_copper_slab", WeatherState.EXPOSED, CUT_COPPER.exposed());
    public static final Block WEATHERED_CUT_COPPER_SLAB = copperSlab("weathered_cut_copper_slab", WeatherState.WEATHERED, CUT_COPPER.weathered());
    public static final Block OXIDIZED_CUT_COPPER_SLAB = copperSlab("oxidized_cut_copper_slab", WeatherState.OXIDIZED, CUT_COPPER.oxidized());
    public static final Block CUT_COPPER_STAIRS = copperStairs("cut_copper_stairs", WeatherState.UNAFFECTED, CUT_COPPER.unaffected());
    public static final Block EXPOSED_CUT_COPPER_STAIRS = copperStairs("exposed_cut_copper_stairs", WeatherState.EXPOSED, CUT_COPPER.exposed());
    public static final Block WEATHERED_CUT_COPPER_STAIRS = copperStairs("weathered_cut_copper_stairs", WeatherState.WEATHERED, CUT_COPPER.weathered());
    public static final Block OXIDIZED_CUT_COPPER_STAIRS = copperStairs("oxidized_cut_copper_stairs", WeatherState.OXIDIZED, CUT_COPPER.oxidized());

    private static Properties copperProps() { return Properties.of().strength(3.0F, 6.0F).sound(SoundType.COPPER).requiresCorrectToolForDrops(); }

    /** Unwaxed stages: unaffected, "exposed_" + base, ...; waxed: waxedName and the waxed pattern with the stage. */
    private static WeatheringCopperBlocks copper(String unaffected, String stageBase, String waxed, String waxedPattern) {
        Block[] b = new Block[8];
        WeatherState[] stages = WeatherState.values();
        for (int i = 0; i < 4; i++) {
            WeatherState st = stages[i];
            String name = i == 0 ? unaffected : st.getSerializedName() + "_" + stageBase;
            String wname = i == 0 ? waxed : String.format(waxedPattern, st.getSerializedName());
            b[i] = register(name, p -> new WeatheringCopperFullBlock(st, p), copperProps());
            b[i + 4] = register(wname, p -> new WeatheringCopperFullBlock(st, p), copperProps());
        }
        return new WeatheringCopperBlocks(b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7]);
    }
    private static Block copperSlab(String name, WeatherState st, Block base) { return register(name, p -> new WeatheringCopperSlabBlock(st, p), Properties.ofFullCopy(base)); }
    private static Block copperStairs(String name, WeatherState st, Block base) {
        return register(name, p -> new WeatheringCopperStairBlock(st, base.defaultBlockState(), p), Properties.ofFullCopy(base));
    }

    private static <B extends Block> B register(String name, Function<Properties, B> factory, Properties properties) {
        Identifier id = Identifier.fromNamespaceAndPath("minecraft", name);
        B block = factory.apply(properties.setId(ResourceKey.create(Registries.BLOCK, id)));
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
