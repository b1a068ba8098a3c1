/*
 * Defines and registers an item whose use handler casts a ray from the player's eye along the view
 * direction and, when it hits a block, queues a vertical column of explosions centred on the hit
 * point. ITEM is built once at class load through register, which keys it under the beyondvanilla
 * namespace and enters it in the registry. initialize then adds a stack of it to an item group
 * through ItemGroupEvents. Each use reads a per-stack loop count, schedules the explosions through
 * Main.runLater, and applies a cooldown of 200 whether or not a block was hit.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.ModComponents;
import com.talvano.beyondvanilla.PlayerData;

import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1937;
import net.minecraft.class_2378;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class sselcolumn {
    /**
     * Built by register as the class initializes, so the anonymous item and its settings exist
     * before initialize can reference ITEM.
     */
    public static final class_1792 ITEM = register(
            "sselcolumn",
            settings -> new class_1792(settings) {

                @Override
                public class_1269 method_7836(class_1937 level, class_1657 user, class_1268 hand) {
                    // When method_8608 reports true the handler returns at once, so none of the
                    // raycast, scheduling or cooldown below runs in that case.
                    if(level.method_8608()) {return class_1269.field_5811;}

                    // The item stack that the player used.
                    class_1799 stack = user.method_5998(hand);

                    // Raycast beginning point.
                    class_243 start = user.method_33571();

                    // Current cursor/view direction of the player.
                    class_243 look = user.method_5720();

                    // The end point of the raycast is the eye position plus the view direction scaled by the reach.
                    class_243 end = start.method_1019(look.method_1021(12.5F * 3 + 12.5F));

                    // The actual RayCast
                    class_3965 result = level.method_17742(new class_3959(start, end, class_3959.class_3960.field_17559, class_3959.class_242.field_1348, user));

                    // Checks if the hit result is a block
                    if (result.method_17783() == class_239.class_240.field_1332) {

                        class_243 hitPos = result.method_17784();

                        // nextInt(0, 10) yields 0 to 9, so the first explosions wait between 4 and
                        // 13 ticks of Main.runLater.
                        int delay = 4 + ThreadLocalRandom.current().nextInt(0, 10);
                        level.method_8503();
                        int count = 4;
                        // With count fixed at 4 this is 4 * 0.85 + 3 = 6.4 for every explosion.
                        float exppower = count * 0.85f + 3F;
                        ThreadLocalRandom rand = ThreadLocalRandom.current();
                        // Falls back to 25 when the stack carries no LOOPCOUNT component.
                        int loopCount = stack.method_58694(ModComponents.LOOPCOUNT) != null ? stack.method_58694(ModComponents.LOOPCOUNT) : 25;
                        int spacing = 2;
                        // Centres the column on the hit height: with 25 loops and spacing 2 the
                        // offset is 24, so heights run from hitY - 24 to hitY + 24 in steps of 2.
                        double downOffset = (loopCount - 1) * spacing / 2.0;

                        // The outer pass runs twice, so every height gets two explosions queued
                        // with the same delay.
                        for (int j = 0; j < 2; j++) {
                            for (int i = 0; i < loopCount; i++) {
                                // Integer division groups five heights per tick: with 25 loops the
                                // delays span delay to delay + 4, rising from the bottom upward.
                                int loopDelay = delay + (i / 5);
                                double loopY = (hitPos.field_1351 - downOffset) + (i * spacing);
                                // The lambda captures hitPos and this iteration's loopY, so each
                                // queued task keeps its own height.
                                Main.runLater(loopDelay, () -> {
                                    level.method_8437(
                                            null,
                                            hitPos.field_1352,
                                            loopY,
                                            hitPos.field_1350,
                                            exppower,
                                            class_1937.class_7867.field_40889
                                    );
                                });
                            }
                        }

                        // Reached only on a block hit, so a miss skips this call and still pays
                        // the cooldown below.
                        stack.method_7970(1, user, class_1304.field_6173);
                    }

                    // Apply cooldown using a cooldown manager.
                    user.method_7357().method_62835(stack, 200);
                    return class_1269.field_5812;
                }
            }
            , new class_1792.class_1793()
                    .method_7889(1)
                    .method_7894(class_1814.field_8904)
                    .method_7895(3)
    );

    public static void initialize() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).register(entries -> {
            class_1799 stack = new class_1799(ITEM);

            entries.method_45420(stack);
        });
    }

   /**
    * Attaches the key to the settings before calling the factory, so the item is constructed with
    * its identifier; then logs and registers under the same key and returns the typed item.
    */
   public static <GenericItem extends class_1792> GenericItem register(
            String name,
            Function<class_1792.class_1793, GenericItem> itemFactory,
            class_1792.class_1793 settings
    ) {
        class_5321<class_1792> itemKey = class_5321.method_29179(
                class_7924.field_41197,
                class_2960.method_60655("beyondvanilla", name)
        );

        GenericItem item = itemFactory.apply(settings.method_63686(itemKey));

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);

        class_2378.method_39197(
                class_7923.field_41178,
                itemKey,
                item
        );

        return item;
    }

    public static void onServerTick(class_3222 player, PlayerData data) {
    }
}
