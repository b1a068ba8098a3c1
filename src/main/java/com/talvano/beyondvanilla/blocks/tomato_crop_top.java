/*
 * Defines and registers the upper tomato plant, which stays only above tomato_crop_bottom.BLOCK
 * and carries a has_tomatoes flag. While the flag is false the block random-ticks and ripens with
 * a 1-in-3 chance per random tick. Using a ripe block drops tomatoes and clears the flag, which
 * turns random ticking back on. A one-tick scheduled chain started by onPlace removes the block
 * once its support is gone, and registration runs in the BLOCK initializer when initialize loads
 * the class.
 */
package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.items.tomato;

import java.util.function.Function;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public class tomato_crop_top {

    /**
     * This must stay above BLOCK. Static fields initialize in order, and BLOCK's initializer adds
     * this property to the state definition, so declared later it would still be null.
     */
    public static final BooleanProperty HAS_TOMATOES = BooleanProperty.create("has_tomatoes");

    public static final Block BLOCK = register(
            "tomato_top",
            settings -> new Block(settings) {
                {
                    // This runs after the Block constructor has built the state definition through
                    // createBlockStateDefinition, so HAS_TOMATOES already exists here. New tops
                    // start without tomatoes.
                    this.registerDefaultState(this.stateDefinition.any().setValue(HAS_TOMATOES, false));
                }

                // Only stays on top of the tomato crop
                public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
                    BlockState belowState = level.getBlockState(pos.below());
                    // Air or any block below other than the tomato bottom fails the check.
                    return belowState.is(tomato_crop_bottom.BLOCK);
                }

                public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
                    // Checked on each scheduled tick, so the top disappears within a tick of the
                    // bottom being broken or replaced.
                    if (!this.canSurvive(state, level, pos)) {
                        level.removeBlock(pos, false);
                    }
                    level.scheduleTick(pos, this, 1);
                }

                public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
                    // This starts the one-tick chain that tick then keeps going.
                    level.scheduleTick(pos, this, 1);
                }

                protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
                    builder.add(HAS_TOMATOES);
                }

                public boolean isRandomlyTicking(BlockState state) {
                    // Ripe tops stop random ticking, so randomTick only sees unripe states until a
                    // harvest resets the flag.
                    return !state.getValue(HAS_TOMATOES);
                }

                // Randomly grows tomatoes
                public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
                    // Each random tick has a 1-in-3 chance. On success the state is written with
                    // the flag set, which also stops further random ticks.
                    if (random.nextInt(3) == 0) {
                        level.setBlockAndUpdate(pos, state.setValue(HAS_TOMATOES, true));
                    }
                }

                // Harvests 1 to 3 tomatoes when ripe
                public InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
                    if (!state.getValue(HAS_TOMATOES)) {
                        // PASS lets the interaction go on to other handlers when there is nothing
                        // to pick.
                        return InteractionResult.PASS;
                    }
                    // nextInt(3) gives 0 to 2, so the stack holds 1 to 3 tomatoes.
                    popResource(level, pos, new ItemStack(tomato.ITEM, 1 + level.random.nextInt(3)));
                    // Clearing the flag makes the block random-tick again so it can ripen anew.
                    level.setBlockAndUpdate(pos, state.setValue(HAS_TOMATOES, false));
                    return InteractionResult.SUCCESS;
                }
            },
            // Settings
            BlockBehaviour.Properties.of()
                    .sound(SoundType.CROP)
                    .noCollision()
                    .noOcclusion()
                    .randomTicks()
                    .instabreak(),
            false // Do not register an item for this block
    );

    /**
     * Calling this loads the class, which runs the registration in BLOCK.
     */
    public static void initialize() {
    }

    /**
     * Puts the key on the properties before building. As the flag is false, only the block is
     * registered, as beyondvanilla:tomato_top.
     */
    private static Block register(String name, Function<BlockBehaviour.Properties, Block> blockFactory, BlockBehaviour.Properties settings, boolean shouldRegisterItem) {
        // Create the registry key for the block
        ResourceKey<Block> blockKey = keyOfBlock(name);
        // Create the block instance
        Block block = blockFactory.apply(settings.setId(blockKey));

        // Sometimes, you may not want to register an item for the block.
        // Eg: if it's a technical block like `minecraft:air` or `minecraft:end_gateway`
        if (shouldRegisterItem) {
            // Items need to be registered with a different type of registry key, but the ID
            // can be the same.
            ResourceKey<Item> itemKey = keyOfItem(name);

            BlockItem blockItem = new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
            Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);
            Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
        }
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
    }

    private static ResourceKey<Block> keyOfBlock(String name) {
        return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }

    private static ResourceKey<Item> keyOfItem(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }
}
