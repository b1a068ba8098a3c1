package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_4174;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Holds the tomato item. ITEM is registered during static initialization.
 */
public class tomato {
    /**
     * It stacks to 64. The food component is built from 4 and 0.6f, then method_19242. It is a
     * plain item with no overrides.
     */
    public static final class_1792 ITEM = register(
            "tomato",
            settings -> new class_1792(settings) {}
            , new class_1792.class_1793()
                    .method_7889(64)
                    .method_19265(new class_4174.class_4175()
                            .method_19238(4)
                            .method_19237(0.6f)
                            .method_19242()
                    )
    );

    /**
     * This uses the same tab as tomato_seeds. Each call adds another entry.
     */
    public static void initialize() {
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_41061).register(entries -> {
            class_1799 stack1 = new class_1799(ITEM);
            entries.method_45420(stack1);
        });
    }

    /**
     * The key is attached to the settings before the factory runs, so the item is created with its
     * id.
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

    /**
     * Empty per-player tick hook with no effect.
     */
    public static void onServerTick(class_3222 player, PlayerData data) {
    }
}
