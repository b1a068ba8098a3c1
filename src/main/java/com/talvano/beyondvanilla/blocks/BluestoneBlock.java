/*
 * Registers one metal-sounding block and its block item under the beyondvanilla namespace, and
 * lists the item in the redstone blocks creative tab. The static BLOCK field calls register when
 * the class initializes, so the first call to initialize has already registered the block before
 * it attaches the tab listener. register builds the block from a factory and passes the block and
 * its item to the built-in registries, using keys from keyOfBlock and keyOfItem.
 */
package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Holds the bluestone_block block, registered as beyondvanilla:bluestone_block with its block item.
 */
public class BluestoneBlock {

    /**
     * Holds the block that Registry.register returned; 5.0 is the mining time and 6.0 the
     * explosion resistance.
     */
    public static final Block BLOCK = register(
            "bluestone_block",
            Block::new,
            BlockBehaviour.Properties.of()
                    .sound(SoundType.METAL)
                    .strength(5.0F, 6.0F),
            true
    );

    /**
     * Only adds a listener, which puts the item into the tab when the tab's contents are built.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.REDSTONE_BLOCKS).register(content -> {
            content.accept(BLOCK.asItem());
        });
    }

    private static Block register(String name, Function<BlockBehaviour.Properties, Block> blockFactory, BlockBehaviour.Properties settings, boolean shouldRegisterItem) {
        ResourceKey<Block> blockKey = keyOfBlock(name);
        // The key goes onto the properties before the factory runs, so the block is constructed
        // with its id already set.
        Block block = blockFactory.apply(settings.setId(blockKey));

        if (shouldRegisterItem) {
            ResourceKey<Item> itemKey = keyOfItem(name);

            // useBlockDescriptionPrefix makes the item use the block's translation key, so one
            // name entry covers both.
            BlockItem blockItem = new BlockItem(block, new Item.Properties().setId(itemKey).useBlockDescriptionPrefix());
            Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);
            Registry.register(BuiltInRegistries.ITEM, itemKey, blockItem);
        }
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        return Registry.register(BuiltInRegistries.BLOCK, blockKey, block);
    }

    /**
     * keyOfBlock and keyOfItem build the same identifier in different registries:
     * "bluestone_block" becomes beyondvanilla:bluestone_block in each.
     */
    private static ResourceKey<Block> keyOfBlock(String name) {
        return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }

    private static ResourceKey<Item> keyOfItem(String name) {
        return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
    }
}
