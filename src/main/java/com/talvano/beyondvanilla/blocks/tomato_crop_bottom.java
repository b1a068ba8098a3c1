/*
 * Defines and registers the lower tomato plant, a crop with wheat's properties whose age runs from
 * 0 to 7. Once ripe, it grows a tomato_crop_top block into the air above it. onPlace starts a
 * one-tick scheduled chain, and each tick rolls for the top and reschedules. Picking the block
 * gives tomato seeds, and registration runs in the BLOCK initializer when initialize loads the
 * class.
 */
package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.items.tomato_seeds;

import java.util.function.Function;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.ItemLike;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public class tomato_crop_bottom {

    /**
     * The age range is 0 to 7. Its top value matches getMaxAge and is the stage tick checks before
     * growing the top.
     */
    public static final IntegerProperty AGE = IntegerProperty.create("age", 0, 7);

    public static final Block BLOCK = register(
            "tomato_crop",
            settings -> new CropBlock(settings) {
                // Hands CropBlock this 0-to-7 AGE as the crop's age property.
                public IntegerProperty getAgeProperty() {
                    return AGE;
                }

                // Pick-block on the plant gives tomato seeds, since no item is registered for this
                // block.
                public ItemStack getPickedStack(BlockState state, HitResult target) {
                    return new ItemStack(tomato_seeds.ITEM);
                }

                // The host gives this seed item when the crop is picked.
                @Override
                protected ItemLike getBaseSeedId() {
                    return tomato_seeds.ITEM;
                }

                public int getMaxAge() {
                    // This must equal AGE's upper bound, or the ripe check in tick can never be
                    // met.
                    return 7;
                }

                // Once fully grown, occasionally places the tomato top into the free space above
                public void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
                    // The roll happens every tick, so a ripe plant with air above waits 40 ticks,
                    // two seconds, on average. Any non-air block above, including an existing top,
                    // stops the growth.
                    if (random.nextInt(40) == 0 && state.getValue(AGE) == getMaxAge() && level.getBlockState(pos.above()).isAir()) {
                        level.setBlockAndUpdate(pos.above(), tomato_crop_top.BLOCK.defaultBlockState());
                    }
                    // Rescheduling keeps the growth roll running on every tick.
                    level.scheduleTick(pos, this, 1);
                }

                public void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean moved) {
                    // This starts the tick chain that tick then sustains.
                    level.scheduleTick(pos, this, 1);
                }
            },
            BlockBehaviour.Properties.ofFullCopy(Blocks.WHEAT),
            false
    );

    /**
     * Calling this loads the class, which runs the registration in BLOCK.
     */
    public static void initialize() {
    }

    /**
     * Sets the key on the properties before building, so the block is registered under
     * beyondvanilla:tomato_crop, the name passed above rather than the class name.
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
