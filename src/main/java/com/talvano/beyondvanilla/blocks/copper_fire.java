package com.talvano.beyondvanilla.blocks;

import com.talvano.beyondvanilla.Main;

import java.util.function.Function;

import net.minecraft.class_10774;
import net.minecraft.class_1297;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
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
 * Holds the single copper_fire block, registered as beyondvanilla:copper_fire with no block item
 * (last argument false).
 */
public class copper_fire {

    /**
     * Built and registered by the static initializer, so registration happens the first time this
     * class is loaded.
     */
    public static final class_2248 BLOCK = register(
            "copper_fire",
            settings -> new class_2248(settings) {
                // Flat, one pixel high outline
                public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
                    return class_2248.method_9541(0.0, 0.0, 0.0, 16.0, 1.0, 16.0);
                }

                // Sets entities inside on fire and damages them every 10 ticks
                @Override
                public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity,
                        class_10774 effects, boolean isMoving) {
                    // Ignition runs on every call, while the damage below is gated, so fire keeps
                    // being reapplied between hits.
                    entity.method_5639(5.0F);
                    // Damage lands only when entity.field_6012 is a multiple of 10, e.g. at 0, 10
                    // and 20. Calls at other values only ignite.
                    if (entity.field_6012 % 10 == 0) {
                        entity.method_64419(level.method_48963().method_48794(), 2.0F);
                    }
                    // Called after the custom effects so the inherited behaviour still runs for
                    // every entity.
                    super.method_9548(state, level, pos, entity, effects, isMoving);
                }

                // Only stays on top of one of the listed blocks
                public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
                    class_2680 below = level.method_8320(pos.method_10074());
                    // Ten accepted blocks. To support another base, add a term here. method_9588
                    // reuses this check, so removal follows the same list.
                    return below.method_27852(class_2246.field_27119) || below.method_27852(class_2246.field_27118)
                            || below.method_27852(class_2246.field_27117) || below.method_27852(class_2246.field_27116)
                            || below.method_27852(class_2246.field_27124) || below.method_27852(class_2246.field_27133)
                            || below.method_27852(class_2246.field_27135) || below.method_27852(class_2246.field_27134)
                            || below.method_27852(class_2246.field_33407) || below.method_27852(class_2246.field_27138);
                }

                // Occasional fire sound and a rising particle
                public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
                    // Roughly a one in 24 chance per call, so the sound is much rarer than the
                    // particle.
                    if (random.method_43048(24) == 0) {
                        // With random floats in [0, 1), the first float argument lands in 1.0 to
                        // 2.0 and the second in 0.3 to 1.0.
                        level.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                                class_3417.field_14993, class_3419.field_15245, 1.0F + random.method_43057(),
                                random.method_43057() * 0.7F + 0.3F, false);
                    }
                    // (r - 0.5) * 0.5 spreads x and z by up to 0.25 either side of the centre. For
                    // example, r = 0.9 gives pos + 0.7.
                    double x = pos.method_10263() + 0.5 + (random.method_43058() - 0.5) * 0.5;
                    // y starts at mid-height and rises by up to 0.5, so it lands between pos + 0.5
                    // and pos + 1.0.
                    double y = pos.method_10264() + 0.5 + random.method_43058() * 0.5;
                    double z = pos.method_10260() + 0.5 + (random.method_43058() - 0.5) * 0.5;
                    // Motion is only on y (0.07), so the particle drifts straight up.
                    level.method_8406(class_2398.field_11237, x, y, z, 0.0, 0.07, 0.0);
                }

                // Removes itself when the block below no longer supports it, checked every tick
                public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
                    // The same support rule as method_9558, evaluated on each scheduled tick.
                    if (!method_9558(state, level, pos)) {
                        level.method_8650(pos, false);
                    }
                    // Rescheduling with a delay of 1 keeps the check running every tick. If this
                    // line is dropped, the support check stops after one run.
                    level.method_64310(pos, this, 1);
                }

                // Starts the one-tick schedule chain as soon as the block is added.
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
     * Empty on purpose. Calling it loads the class, which runs the BLOCK initializer and its
     * registration.
     */
    public static void initialize() {
    }

    /**
     * The key is attached to the settings before the factory runs, because the block is built from
     * those settings. The block is registered last, and the registered instance is returned.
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

            // The item uses its own item-registry key but the same name as the block.
            class_1747 blockItem = new class_1747(block, new class_1792.class_1793().method_63686(itemKey).method_63685());
            Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering BlockItem: beyondvanilla:" + name);
            class_2378.method_39197(class_7923.field_41178, itemKey, blockItem);
        }
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Block: beyondvanilla:" + name);
        return class_2378.method_39197(class_7923.field_41175, blockKey, block);
    }

    private static class_5321<class_2248> keyOfBlock(String name) {
        // Block and item ids share the "beyondvanilla" namespace, e.g. "copper_fire" becomes
        // beyondvanilla:copper_fire.
        return class_5321.method_29179(class_7924.field_41254, class_2960.method_60655("beyondvanilla", name));
    }

    private static class_5321<class_1792> keyOfItem(String name) {
        return class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("beyondvanilla", name));
    }
}
