package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.Set;
import java.util.function.Function;

import net.minecraft.class_10774;
import net.minecraft.class_1297;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Holds the deep_cave_portal block, registered as beyondvanilla:deep_cave_portal with no block
 * item.
 */
public class deep_cave_portal {

    public static final class_2248 BLOCK = register(
            "deep_cave_portal",
            settings -> new class_2248(settings) {
                // Sends the entity to the overworld spawn point and resets its fall distance
                @Override
                public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity,
                        class_10774 effects, boolean isMoving) {
                    // Does nothing unless method_8608() is false and the level is a class_3218.
                    // Unlike the fire blocks, it never calls super.
                    if (!level.method_8608() && level instanceof class_3218 serverLevel) {
                        // The destination always comes from the server's overworld, whichever
                        // level the portal sits in.
                        class_3218 overworld = serverLevel.method_8503().method_30002();
                        class_2338 spawnPos = overworld.method_74854().method_74897();
                        // Lands centred on the spawn column (+0.5 on x and z), one block above
                        // spawnPos. The entity keeps its current method_36454 and method_36455
                        // values.
                        entity.method_48105(overworld, spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 1,
                                spawnPos.method_10260() + 0.5, Set.of(), entity.method_36454(), entity.method_36455(), true);
                        // Reset after the move, so fall distance built up before entering does not
                        // carry over to the destination.
                        entity.field_6017 = 0.0;
                    }
                }
            },
            class_4970.class_2251.method_9637()
                    .method_9634()
                    .method_9629(-1.0F, 3600000.0F)
                    .method_42327()
                    .method_22488()
                    .method_9631(state -> 15)
                    .method_9640(),
            false
    );

    /**
     * Empty. Calling it loads the class, which registers BLOCK.
     */
    public static void initialize() {
    }

    /**
     * The settings get the key before the factory runs. The item branch is skipped here because
     * the flag passed is false.
     */
    private static class_2248 register(String name, Function<class_4970.class_2251, class_2248> blockFactory, class_4970.class_2251 settings, boolean shouldRegisterItem) {
        // Create the registry key for the block
        class_5321<class_2248> blockKey = keyOfBlock(name);
        // Create the block instance
        class_2248 block = blockFactory.apply(settings.method_63500(blockKey));

        // Sometimes, you may not want to register an item for the block.
        // Eg: if it's a technical block like `minecraft:air` or `minecraft:end_gateway`
        if (shouldRegisterItem) {
            // Items need to be registered with a different type of registry key, but the ID
            // can be the same.
            class_5321<class_1792> itemKey = keyOfItem(name);

            class_1747 blockItem = new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_63685());
            Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);
            class_2378.method_39197(class_7923.field_41178, itemKey, blockItem);
        }
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        return class_2378.method_39197(class_7923.field_41175, blockKey, block);
    }

    private static class_5321<class_2248> keyOfBlock(String name) {
        return class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("beyondvanilla", name));
    }

    private static class_5321<class_1792> keyOfItem(String name) {
        return class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("beyondvanilla", name));
    }
}
