/*
 * Implements a flight scroll that is switched on and off and paid for in mana through the
 * manashard helpers. Using the item on the server starts or stops flight, and onServerTick charges
 * mana every 20 ticks of flight, ending flight when mana runs short. State lives in three
 * persistent player attachments: the flight flag, the ticks toward the next charge, and a
 * countdown for the damage cap. While the player flies, and for 100 ticks after flight stops, an
 * attack callback replaces the player's melee hit with a fixed 2.0 damage. A disconnect handler
 * clears flight for players who are still flying.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;
import com.mojang.serialization.Codec;

import java.util.function.Consumer;
import java.util.function.Function;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTabOutput;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;

public class scroll_fly {

    /**
     * 70 mana is taken once at start, and 5 more every 20 ticks of flight. Either toggle blocks
     * reuse for 20 ticks, and the 2.0 melee cap lasts 100 ticks after flight ends.
     */
    private static final int MANA_COST_ACTIVATE = 70;
    private static final int MANA_COST_PER_SEC  = 5;
    private static final int COOLDOWN_TICKS     = 20;
    private static final int DAMAGE_LOCK_RELEASE_TICKS = 100;
    private static final float CAPPED_DAMAGE = 2.0f;

    /**
     * Set only by the scroll's own start and stop. All three attachments start at their
     * initializer value on first read and are saved with the player through their codecs.
     */
    public static final AttachmentType<Boolean> FLYING =
        AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("beyondvanilla", "scroll_flying"),
            builder -> builder
                .initializer(() -> false)
                .persistent(Codec.BOOL)
        );

    /**
     * Ticks since the last mana charge, ranging from 0 to 19.
     */
    public static final AttachmentType<Integer> FLY_TICK_COUNTER =
        AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("beyondvanilla", "fly_tick_counter"),
            builder -> builder
                .initializer(() -> 0)
                .persistent(Codec.INT)
        );

    /**
     * Ticks left on the damage cap after flight ends; stopFlight sets it to 100.
     */
    public static final AttachmentType<Integer> DAMAGE_LOCK_TICKS =
        AttachmentRegistry.create(
            Identifier.fromNamespaceAndPath("beyondvanilla", "fly_damage_lock_ticks"),
            builder -> builder
                .initializer(() -> 0)
                .persistent(Codec.INT)
        );

    public static final Item ITEM = register(
        "scroll_fly",
        settings -> new Item(settings) {
            @Override
            public void appendHoverText(ItemStack stack, TooltipContext tooltipContext, TooltipDisplay displayComponent, Consumer<Component> textConsumer, TooltipFlag type) {
                textConsumer.accept(Component.literal("Type: fly").withStyle(ChatFormatting.GRAY));
                textConsumer.accept(Component.literal("Costs: " + MANA_COST_ACTIVATE + " mana").withStyle(ChatFormatting.GRAY));
            }

            @Override
            public InteractionResult use(Level level, Player player, InteractionHand hand) {
                ItemStack stack = player.getItemInHand(hand);

                if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
                    return InteractionResult.PASS;
                }

                // While the 20-tick cooldown from the last successful toggle runs, the use fails
                // and nothing changes.
                if (player.getCooldowns().isOnCooldown(stack)) {
                    return InteractionResult.FAIL;
                }

                boolean currentlyFlying = serverPlayer.getAttachedOrCreate(FLYING);

                // Turning flight off is free. Turning it on needs at least 70 mana, so exactly 70
                // succeeds and leaves 0.
                if (currentlyFlying) {
                    stopFlight(serverPlayer);
                    manashard.sendActionBar(serverPlayer, "Flight deactivated.");
                } else {
                    int mana = manashard.getMana(serverPlayer);

                    if (mana < MANA_COST_ACTIVATE) {
                        manashard.sendActionBar(serverPlayer,
                            "Not enough mana! (" + mana + " / " + MANA_COST_ACTIVATE + " needed)");
                        return InteractionResult.FAIL;
                    }

                    // With 100 mana, the player is left with 30, which the action bar reports
                    // against MANA_CAP.
                    manashard.setMana(serverPlayer, mana - MANA_COST_ACTIVATE);
                    startFlight(serverPlayer);
                    manashard.sendActionBar(serverPlayer,
                        "Flight activated! Mana: " + (mana - MANA_COST_ACTIVATE) + " / " + manashard.MANA_CAP);
                }

                // Reached only after a successful start or stop, so a failed mana check sets no
                // cooldown.
                player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
                return InteractionResult.SUCCESS;
            }
        },
        new Item.Properties()
            .stacksTo(1)
    );

    /**
     * Resetting the counter puts the first charge 20 ticks after activation. onUpdateAbilities
     * sends the changed flags to the client.
     */
    private static void startFlight(ServerPlayer player) {
        player.setAttached(FLYING, true);
        player.setAttached(FLY_TICK_COUNTER, 0);
        player.getAbilities().mayfly = true;
        player.getAbilities().flying = true;
        player.onUpdateAbilities();
    }

    /**
     * Starts the 100-tick damage cap. Creative and spectator players keep their own flight
     * abilities.
     */
    private static void stopFlight(ServerPlayer player) {
        player.setAttached(FLYING, false);
        player.setAttached(FLY_TICK_COUNTER, 0);
        player.setAttached(DAMAGE_LOCK_TICKS, DAMAGE_LOCK_RELEASE_TICKS);

        if (!player.isCreative() && !player.isSpectator()) {
            player.getAbilities().mayfly = false;
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
        }
    }

    /**
     * Same as stopFlight, but without starting the damage cap.
     */
    private static void forceClearFlight(ServerPlayer player) {
        player.setAttached(FLYING, false);
        player.setAttached(FLY_TICK_COUNTER, 0);

        if (!player.isCreative() && !player.isSpectator()) {
            player.getAbilities().mayfly = false;
            player.getAbilities().flying = false;
            player.onUpdateAbilities();
        }
    }

    /**
     * True while flying and for as long as any lock ticks remain.
     */
    private static boolean isDamageCapped(ServerPlayer player) {
        boolean flying      = player.getAttachedOrCreate(FLYING);
        int     lockTicks   = player.getAttachedOrCreate(DAMAGE_LOCK_TICKS);
        return flying || lockTicks > 0;
    }

    public static void initialize() {
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES).register((FabricCreativeModeTabOutput entries) -> {
            entries.accept(new ItemStack(ITEM));
        });

        // While capped, the hit becomes a 2.0 player-attack hit. Returning SUCCESS stops the
        // vanilla attack, so the weapon's own damage never lands.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
                return InteractionResult.PASS;
            }

            if (!isDamageCapped(serverPlayer)) {
                return InteractionResult.PASS;
            }

            entity.hurt(serverPlayer.damageSources().playerAttack(serverPlayer), CAPPED_DAMAGE);
            return InteractionResult.SUCCESS;
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            ServerPlayer player = handler.getPlayer();
            if (player.getAttachedOrCreate(FLYING)) {
                forceClearFlight(player);
            }
        });
    }

    public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

        @SuppressWarnings("null")
        GenericItem item = itemFactory.apply(settings.setId(itemKey));

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        return item;
    }

    public static void onServerTick(ServerPlayer player, PlayerData data) {
        // Both the mana rate and the lock length are counted in calls to this method, one per
        // tick.
        boolean flying = player.getAttachedOrCreate(FLYING);

        if (!flying) {
            // Outside scroll flight, a player who is neither creative nor spectator and has mayfly
            // loses it on every tick, whatever granted it.
            if (player.getAbilities().mayfly && !player.isCreative() && !player.isSpectator()) {
                player.getAbilities().mayfly = false;
                player.getAbilities().flying = false;
                player.onUpdateAbilities();
            }

            int lockTicks = player.getAttachedOrCreate(DAMAGE_LOCK_TICKS);
            // The lock counts down only while the player is not flying.
            if (lockTicks > 0) {
                player.setAttached(DAMAGE_LOCK_TICKS, lockTicks - 1);
            }
            return;
        }

        // The counter climbs from 1 to 19 and is stored each time; the 20th call resets it and
        // charges mana.
        int counter = player.getAttachedOrCreate(FLY_TICK_COUNTER) + 1;

        if (counter < 20) {
            player.setAttached(FLY_TICK_COUNTER, counter);
            return;
        }

        player.setAttached(FLY_TICK_COUNTER, 0);

        int mana = manashard.getMana(player);

        // For example, 12 mana drops to 7 and then to 2. At the next charge, 2 is below 5, so
        // flight stops and the damage cap begins.
        if (mana < MANA_COST_PER_SEC) {
            stopFlight(player);
            manashard.sendActionBar(player, "Out of mana! Flight deactivated.");
        } else {
            int newMana = mana - MANA_COST_PER_SEC;
            manashard.setMana(player, newMana);
            manashard.sendActionBar(player, "Flying | Mana: " + newMana + " / " + manashard.MANA_CAP);
        }
    }
}
