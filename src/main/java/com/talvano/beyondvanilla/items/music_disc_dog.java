/*
 * Registers the sound event beyondvanilla:music_disc.dog and a music disc item that plays the
 * jukebox song keyed beyondvanilla:dog, then lists the disc in the tools and utilities tab. Both
 * registrations happen when the class initializes, which a call to initialize() causes. SOUND is
 * declared before ITEM, so the sound is registered first.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

public class music_disc_dog {

    /**
     * Held as a registry holder, which is the form that other registry entries can refer to.
     */
    public static final Holder<SoundEvent> SOUND = registerSound("music_disc.dog");

    /**
     * The disc is a plain Item. Its jukebox behaviour comes entirely from jukeboxPlayable, which
     * points at a song by registry key rather than at SOUND directly.
     */
    public static final Item ITEM = register("music_disc_dog",
            settings -> new Item(settings),
            new Item.Properties()
                .stacksTo(1)
                .rarity(Rarity.UNCOMMON)
                .jukeboxPlayable(ResourceKey.create(Registries.JUKEBOX_SONG, Identifier.fromNamespaceAndPath("beyondvanilla", "dog")))
    );

    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(entries -> entries.accept(new ItemStack(ITEM)));
    }

    private static Holder<SoundEvent> registerSound(String name) {
        Identifier id = Identifier.fromNamespaceAndPath("beyondvanilla", name);
        // A variable-range event has no fixed hearing distance set here.
        SoundEvent event = SoundEvent.createVariableRangeEvent(id);
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Sounds]: Registering beyondvanilla:" + name);
        // registerForHolder both registers the event and returns the holder stored in SOUND.
        return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, id, event);
    }

    /**
     * setId runs before the factory, so the Item is built with its id. The key
     * beyondvanilla:<name> is reused for registration.
     */
    public static <GenericItem extends Item> GenericItem register(String name,
            Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM,
                Identifier.fromNamespaceAndPath("beyondvanilla", name));
        GenericItem item = itemFactory.apply(settings.setId(itemKey));
        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);
        return item;
    }

    /**
     * The disc has no per-tick behaviour.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {}
}
