/*
 * Defines and registers an unbreakable, glowing portal block that moves any entity inside it to
 * the overworld's respawn position. Registration runs from the BLOCK static initializer, which
 * initialize triggers by loading the class, and no item is registered.
 */
package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.Set;
import java.util.function.Function;

import net.minecraft.world.entity.InsideBlockEffectApplier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public class deep_cave_portal {

    /**
     * The properties let entities pass into the block so entityInside fires. Hardness -1 makes it
     * unbreakable, and its blast resistance is very high. It drops nothing and gives light level
     * 15.
     */
    public static final Block BLOCK = register(
            "deep_cave_portal",
            settings -> new Block(settings) {
                // Sends the entity to the overworld spawn point and resets its fall distance
                @Override
                public void entityInside(BlockState state, Level level, BlockPos pos, Entity entity,
                        InsideBlockEffectApplier effects, boolean isMoving) {
                    // Teleporting happens only on the server. Both the client check and the
                    // ServerLevel pattern must pass, and the pattern supplies the server used to
                    // reach the overworld.
                    if (!level.isClientSide() && level instanceof ServerLevel serverLevel) {
                        ServerLevel overworld = serverLevel.getServer().overworld();
                        BlockPos spawnPos = overworld.getRespawnData().pos();
                        // The entity lands on the centre of the spawn column, one block up, and
                        // keeps its facing. The empty relative set makes all coordinates absolute,
                        // so a spawn at (100, 64, -20) gives a target of (100.5, 65, -19.5).
                        entity.teleportTo(overworld, spawnPos.getX() + 0.5, spawnPos.getY() + 1,
                                spawnPos.getZ() + 0.5, Set.of(), entity.getYRot(), entity.getXRot(), true);
                        // Clearing the fall distance stops a fall built up before entering from
                        // hurting the entity on arrival.
                        entity.fallDistance = 0.0;
                    }
                }
            },
            BlockBehaviour.Properties.of()
                    .noCollision()
                    .strength(-1.0F, 3600000.0F)
                    .noLootTable()
                    .noOcclusion()
                    .lightLevel(state -> 15)
                    .randomTicks(),
            false
    );

    /**
     * Calling this loads the class and so runs the registration in the BLOCK initializer.
     */
    public static void initialize() {
    }

    /**
     * Applies the key to the properties before building the block. The flag is false here, so the
     * item branch is skipped and the block is returned as registered.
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
