/*
 * Defines one mod item, a smithing template with a custom tooltip, and puts it in the ingredients
 * creative tab. ITEM is built once, when the class is initialized, by register. register gives the
 * properties an id in the beyondvanilla namespace, builds the item through the factory, logs it
 * and adds it to the item registry. initialize hooks the tab event, and the tick hook is empty.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Consumer;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.ChatFormatting;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;

public class enderite_upgrade_smithing_template {
    
    /**
     * The anonymous subclass only overrides the tooltip; stack size 64 and uncommon rarity come
     * from the properties below.
     */
    public static final Item ITEM = register(
        "enderite_upgrade_smithing_template",
        settings -> new Item(settings) {
            @Override
            public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay displayComponent,
                    Consumer<Component> textConsumer, TooltipFlag type) {
                textConsumer.accept(Component.literal("Smithing Template").withStyle(ChatFormatting.GRAY));
                textConsumer.accept(Component.literal("").withStyle(ChatFormatting.GRAY));
                textConsumer.accept(Component.literal("Applies to:").withStyle(ChatFormatting.GRAY));
                // The leading space indents each entry under its gray heading line.
                textConsumer.accept(Component.literal(" Netherite Equipment").withStyle(ChatFormatting.BLUE));
                textConsumer.accept(Component.literal("Ingredients:").withStyle(ChatFormatting.GRAY));
                textConsumer.accept(Component.literal(" Enderite Ingot").withStyle(ChatFormatting.BLUE));
            }
        },
        new Item.Properties().stacksTo(64).rarity(Rarity.UNCOMMON)
        
    );

    /**
     * Calling this initializes the class, so ITEM is already registered before the listener that
     * appends it to the ingredients tab is added.
     */
    public static void initialize() {
        // Register other components and events here
         CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.INGREDIENTS)
            .register(content -> content.accept(ITEM));

    }

    /**
     * The id is set on the properties before the factory runs, so the new item receives its key,
     * e.g. "enderite_upgrade_smithing_template" becomes
     * beyondvanilla:enderite_upgrade_smithing_template.
     */
    public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        // Create the item key.
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
        
        // Create the item instance.
        GenericItem item = itemFactory.apply(settings.setId(itemKey));

        // Register the item.     
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        return item;
    }

    /**
     * Per-player tick hook with no behavior; player and data are unused.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }

}
