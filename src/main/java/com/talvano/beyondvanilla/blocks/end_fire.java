package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.function.Function;

import net.minecraft.class_10774;
import net.minecraft.class_1297;
import net.minecraft.class_1560;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Holds the end_fire block, registered as beyondvanilla:end_fire with no block item.
 */
public class end_fire {

    /**
     * Static registration, and it refers to end_sand.BLOCK, so end_sand must be registered for the
     * support check to match.
     */
    public static final class_2248 BLOCK = register(
            "end_fire",
            settings -> new class_2248(settings) {
                // Flat, one pixel high outline
                public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
                    return class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
                }

                // Sets entities inside on fire and damages them every 10 ticks; class_1560 entities are spared
                @Override
                public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity,
                        class_10774 effects, boolean isMoving) {
                    // Returns before ignition, damage and super, so class_1560 entities get no
                    // effect at all from this block.
                    if (entity instanceof class_1560) {
                        return;
                    }
                    // Stronger than copper_fire: ignition value 8 and damage 5 every tenth value
                    // of field_6012, e.g. 0, 10 and 20.
                    entity.method_5639(8.0F);
                    if (entity.field_6012 % 10 == 0) {
                        entity.method_64419(level.method_48963().method_48794(), 5.0F);
                    }
                    super.method_9548(state, level, pos, entity, effects, isMoving);
                }

                // Only stays on top of end sand
                public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
                    // A single support block, unlike copper_fire's list. method_9588 removes the
                    // fire as soon as this check fails.
                    return level.method_8320(pos.method_10074()).method_27852(end_sand.BLOCK);
                }

                // Occasional fire sound and a rising particle
                public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
                    // Roughly a one in 24 chance per call. The sound floats fall in 1.0 to 2.0 and
                    // 0.3 to 1.0.
                    if (random.method_43048(24) == 0) {
                        level.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                                class_3417.field_14993, class_3419.field_15245, 1.0F + random.method_43057(),
                                random.method_43057() * 0.7F + 0.3F, false);
                    }
                    // x and z vary by up to 0.25 around the centre, and y between pos + 0.5 and
                    // pos + 1.0.
                    double x = pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.5;
                    double y = pos.method_10264() + 0.5 + random.method_43058() * 0.5;
                    double z = pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.5;
                    level.method_8406(class_2398.field_11237, x, y, z, 0.0, 0.07, 0.0);
                }

                // Removes itself when the block below no longer supports it, checked every tick
                public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
                    // Reuses method_9558, so the support rule lives in one place.
                    if (!method_9558(state, level, pos)) {
                        level.method_8650(pos, false);
                    }
                    // A one-tick reschedule keeps the support check running continuously.
                    level.method_64310(pos, this, 1);
                }

                // Starts the tick chain when the block is added.
                public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 oldState, boolean moved) {
                    level.method_64310(pos, this, 1);
                }
            },
            class_4970.class_2251.method_9637()
                    .method_9634()
                    .method_9618()
                    .method_42327()
                    .method_51371()
                    .method_22488()
                    .method_9631(state -> 15)
                    .method_9640(),
            false
    );

    /**
     * Empty. Calling it loads the class and registers BLOCK.
     */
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
