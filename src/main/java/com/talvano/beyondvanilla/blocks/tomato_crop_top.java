package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.items.tomato;

import java.util.function.Function;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3965;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Holds the tomato top, registered as beyondvanilla:tomato_top with no block item. It is only
 * placed by tomato_crop_bottom.
 */
public class tomato_crop_top {

    /**
     * Must be added in method_9515 and given a default in the initializer, or the state reads and
     * writes below have nothing to use.
     */
    public static final class_2746 HAS_TOMATOES = class_2746.method_11825("has_tomatoes");

    public static final class_2248 BLOCK = register(
            "tomato_top",
            settings -> new class_2248(settings) {
                {
                    // Runs after the superclass constructor, so field_10647 is available. New tops
                    // start without tomatoes.
                    this.method_9590(this.field_10647.method_11664().method_11657(HAS_TOMATOES, false));
                }

                // Only stays on top of the tomato crop
                public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
                    // Depends only on tomato_crop_bottom below, so breaking the crop makes
                    // method_9588 remove this block on its next tick.
                    class_2680 belowState = level.method_8320(pos.method_10074());
                    return belowState.method_27852(tomato_crop_bottom.BLOCK);
                }

                public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
                    // Checked every tick through the one-tick reschedule below.
                    if (!this.method_9558(state, level, pos)) {
                        level.method_8650(pos, false);
                    }
                    level.method_64310(pos, this, 1);
                }

                public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean moved) {
                    level.method_64310(pos, this, 1);
                }

                // Registers HAS_TOMATOES with this block's states.
                protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
                    builder.method_11667(HAS_TOMATOES);
                }

                public boolean method_9542(class_2680 state) {
                    // True exactly while HAS_TOMATOES is false, so a ripe top reports false until
                    // harvested.
                    return !state.method_11654(HAS_TOMATOES);
                }

                // Randomly grows tomatoes
                public void method_9514(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
                    // A one in 3 chance per call to ripen. It only ever sets true; harvesting
                    // resets it.
                    if (random.method_43048(3) == 0) {
                        level.method_8501(pos, state.method_11657(HAS_TOMATOES, true));
                    }
                }

                // Harvests 1 to 3 tomatoes when ripe
                public class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
                    // An unripe top returns field_5811 and leaves the state untouched.
                    if (!state.method_11654(HAS_TOMATOES)) {
                        return class_1269.field_5811;
                    }
                    // Count is 1 plus 0 to 2, i.e. 1 to 3 tomatoes, drawn from level.field_9229.
                    method_9577(level, pos, new class_1799(tomato.ITEM, 1 + level.field_9229.method_43048(3)));
                    // Reset after the drop so the top can ripen again.
                    level.method_8501(pos, state.method_11657(HAS_TOMATOES, false));
                    return class_1269.field_5812;
                }
            },
            // Settings
            class_4970.class_2251.method_9637()
                    .method_9626(class_2498.field_17580)
                    .method_9634()
                    .method_22488()
                    .method_9640()
                    .method_9618(),
            false // Do not register an item for this block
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
