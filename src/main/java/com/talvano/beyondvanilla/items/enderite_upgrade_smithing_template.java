package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Consumer;
import java.util.function.Function;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_1836;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Smithing template item. The anonymous subclass only changes its tooltip.
 */
public class enderite_upgrade_smithing_template {
    
    /**
     * Stacks to 64 and has a rarity set, but no durability or attributes.
     */
    public static final class_1792 ITEM = register(
        "enderite_upgrade_smithing_template",
        settings -> new class_1792(settings) {
            // Supplies the tooltip lines in order. They are literal English text, so no
            // translation entries are used and they never change with the client language.
            @Override
            public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent,
                    Consumer<class_2561> textConsumer, class_1836 type) {
                textConsumer.accept(class_2561.method_43470("Smithing Template").method_27692(class_124.field_1080));
                // Empty line used as a spacer between the title and the "Applies to" section.
                textConsumer.accept(class_2561.method_43470("").method_27692(class_124.field_1080));
                textConsumer.accept(class_2561.method_43470("Applies to:").method_27692(class_124.field_1080));
                // The leading space indents the value under its heading; the same applies to the
                // ingredient line.
                textConsumer.accept(class_2561.method_43470(" Netherite Equipment").method_27692(class_124.field_1078));
                textConsumer.accept(class_2561.method_43470("Ingredients:").method_27692(class_124.field_1080));
                textConsumer.accept(class_2561.method_43470(" Enderite Ingot").method_27692(class_124.field_1078));
            }
        },
        new class_1792.class_1793().method_7889(64).method_7894(class_1814.field_8907)
        
    );

    /**
     * Listed alongside the scrap in the same creative group.
     */
    public static void initialize() {
        // Register other components and events here
         ItemGroupEvents.modifyEntriesEvent(class_7706.field_41062)
            .register(content -> content.method_45421(ITEM));

    }

    /**
     * The key is set before the factory call; the name must be a valid identifier path.
     */
    public static <GenericItem extends class_1792> GenericItem register(String name, Function<class_1792.class_1793, GenericItem> itemFactory, class_1792.class_1793 settings) {
        // Create the item key.
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, class_2960.method_60655("beyondvanilla", name));
        
        // Create the item instance.
        GenericItem item = itemFactory.apply(settings.method_63686(itemKey));

        // Register the item.     
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        class_2378.method_39197(class_7923.field_41178, itemKey, item);

        return item;
    }

    /**
     * Empty tick hook.
     */
    public static void onServerTick(class_3222 player, PlayerData data) {
    }

}
