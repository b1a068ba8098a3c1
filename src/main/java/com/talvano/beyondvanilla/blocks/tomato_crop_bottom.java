package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.items.tomato_seeds;

import java.util.function.Function;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2302;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_239;
import net.minecraft.class_2680;
import net.minecraft.class_2758;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Holds the tomato crop, registered as beyondvanilla:tomato_crop with no block item. Seeds come
 * from tomato_seeds instead.
 */
public class tomato_crop_bottom {

    public static final class_2758 AGE = class_2758.method_11867("age", 0, 7);

    public static final class_2248 BLOCK = register(
            "tomato_crop",
            settings -> new class_2302(settings) {
                // Returns the inherited field_10835, the same property that method_9588 compares
                // against method_9827.
                public class_2758 method_9824() {
                    return field_10835;
                }

                // Picking the block yields tomato_seeds.ITEM, not a crop item.
                public class_1799 getPickedStack(class_2680 state, class_239 target) {
                    return new class_1799(tomato_seeds.ITEM);
                }

                // The fully grown value. method_9588 only places the top when field_10835 equals
                // this.
                public int method_9827() {
                    return 7;
                }

                // Once fully grown, occasionally places the tomato top into the free space above
                public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
                    // Needs all three: a one in 40 roll, full growth (7), and the space above
                    // passing method_26215. The roll is evaluated first.
                    if (random.method_43048(40) == 0 && state.method_11654(field_10835) == method_9827() && level.method_8320(pos.method_10084()).method_26215()) {
                        // Places tomato_crop_top in its default state, which has HAS_TOMATOES set
                        // to false.
                        level.method_8501(pos.method_10084(), tomato_crop_top.BLOCK.method_9564());
                    }
                    // Rescheduled every tick, so a grown crop with free space above gets the top
                    // after about 40 ticks on average.
                    level.method_64310(pos, this, 1);
                }

                // Starts the one-tick chain when the crop is added.
                public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean moved) {
                    level.method_64310(pos, this, 1);
                }
            },
            class_4970.class_2251.method_9630(class_2246.field_10293),
            false
    );

    public static void initialize() {
    }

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
