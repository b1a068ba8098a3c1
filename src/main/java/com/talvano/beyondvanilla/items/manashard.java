/*
 * Gives each player a saved integer of mana, kept between 0 and MANA_CAP. A manashard item adds to
 * it when used. Use runs on the server: it reads the player's mana, adds MANA_PER_SHARD up to the
 * cap, consumes one shard and shows the total on the action bar, or refuses when the mana is
 * already full. onServerTick keeps showing the total while a shard is in either hand. All mana
 * reads and writes go through getMana and setMana, which need a ServerPlayer.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.mojang.serialization.Codec;

import java.util.function.Function;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class manashard {

    /**
     * Upper bound for mana. It is enforced both in use and in setMana.
     */
    public static final int MANA_CAP = 500;
    private static final int MANA_PER_SHARD = 10;

    /**
     * The attachment starts at 0 for a player who has none yet. It is saved with the player as a
     * plain integer through Codec.INT.
     */
    public static final AttachmentType<Integer> MANA = AttachmentRegistry.create(
        Identifier.fromNamespaceAndPath("beyondvanilla", "mana"),
        builder -> builder
                .initializer(() -> 0)
                .persistent(Codec.INT)
    );

    public static final Item ITEM = register("manashard",
            settings -> new Item(settings) {
                @Override
                public InteractionResult use(Level level, Player player, InteractionHand hand) {
                    ItemStack stack = player.getItemInHand(hand);

                    // Only the server branch changes mana or the stack. A client-side call falls
                    // through to the SUCCESS at the end.
                    if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
                        int currentMana = getMana(serverPlayer);

                        if (currentMana < MANA_CAP) {
                            // The sum is clamped to the cap, so 495 becomes 500 rather than 505.
                            // Because the branch needs mana below the cap, each accepted use
                            // raises mana by at least 1.
                            int newMana = Math.min(currentMana + MANA_PER_SHARD, MANA_CAP);
                            setMana(serverPlayer, newMana);
                            sendActionBar(serverPlayer, "Mana: " + newMana + " / " + MANA_CAP);

                            // One shard is consumed only when mana actually rose, never on the
                            // full-mana path below.
                            stack.shrink(1);
                            return InteractionResult.SUCCESS;
                        } else {
                            sendActionBar(serverPlayer, "Mana is full! (" + MANA_CAP + " / " + MANA_CAP + ")");
                            // At the cap no shard is used and FAIL is returned, with a message
                            // showing the cap twice.
                            return InteractionResult.FAIL;
                        }
                    }
                    // The client always returns SUCCESS, so it does not go on to use a shard in
                    // the other hand; only the server result changes mana or the stack.
                    return InteractionResult.SUCCESS;
                }
            },
            new Item.Properties().stacksTo(64)
    );

    /**
     * A player with no stored value gets the initializer's 0, which is attached at that point.
     */
    public static int getMana(ServerPlayer player) {
        return player.getAttachedOrCreate(MANA);
    }

    /**
     * Any amount is clamped into 0 to 500 before it is stored: -5 becomes 0 and 600 becomes 500.
     */
    public static void setMana(ServerPlayer player, int amount) {
        player.setAttached(MANA, Math.max(0, Math.min(amount, MANA_CAP)));
    }

    /**
     * Sends the text straight to this player's connection as action-bar text. Nothing is sent to
     * other players.
     */
    public static void sendActionBar(ServerPlayer player, String message) {
        player.connection.send(new ClientboundSetActionBarTextPacket(Component.literal(message)));
    }

    /**
     * A single plain shard is added to the tools and utilities tab.
     */
    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(entries -> entries.accept(new ItemStack(ITEM)));
    }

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
     * This runs every tick it is called. While a shard is held in either hand, the mana line is
     * resent each time, which also replaces the messages written by use.
     */
    public static void onServerTick(ServerPlayer player) {
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();

        if (main.is(ITEM) || off.is(ITEM)) {
            sendActionBar(player, "Mana: " + getMana(player) + " / " + MANA_CAP);
        }
    }
}
