/*
 * Defines a single-stack item that, when used on the server, checks its cooldown and the player's
 * mana through manashard and spawns a fireball from the player's eyes. It then subtracts the cost,
 * starts the cooldown and shows the remaining mana on the action bar. The item is built and
 * registered as ITEM when the class loads, and initialize() lists it in the tools and utilities
 * creative tab. Every failed check returns before any mana or cooldown change, so a refused cast
 * costs nothing.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.FireballExpiryHandler;
import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Consumer;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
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
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Fire scroll: spends MANA_COST mana to launch a large fireball owned by the player along the
 * look. The fireball is marked, so FireballExpiryHandler discards it once 600 ticks old.
 */
public class scroll_fire {
    /**
     * Subtracted only after the fireball is added; a player with 49 mana is refused with "Not
     * enough mana! (49 / 50 needed)", and one with 120 is left with 70.
     */
    private static final int MANA_COST = 50;
    /**
     * At 20 ticks per second, 60 ticks block the next cast for 3 seconds.
     */
    private static final int COOLDOWN_TICKS = 60;
    /**
     * Passed to LargeFireball as its explosion power.
     */
    private static final int EXPLOSION_POWER = 1;

    public static final Item ITEM = register("scroll_fire", functionalSettings ->
            new Item(functionalSettings) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay displayComponent, Consumer<Component> textConsumer, TooltipFlag type) {
                    // The cost line reads MANA_COST, the same constant the cast checks and
                    // subtracts, so the tooltip matches the amount charged.
                    textConsumer.accept(Component.literal("Type: fire").withStyle(ChatFormatting.GRAY));
                    textConsumer.accept(Component.literal("Costs: " + MANA_COST + " mana").withStyle(ChatFormatting.GRAY));
                }

                @Override
                public InteractionResult use(Level level, Player player, InteractionHand hand) {
                    ItemStack stack = player.getItemInHand(hand);
                    // On the client, or for any player that is not a ServerPlayer, nothing is
                    // done; only the server spawns the fireball and changes mana.
                    if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
                        return InteractionResult.PASS;
                    }

                    // The cooldown is checked before mana, so a scroll still cooling down fails
                    // silently instead of showing the mana message.
                    if (player.getCooldowns().isOnCooldown(stack)) {
                        return InteractionResult.FAIL;
                    }

                    int currentMana = manashard.getMana(serverPlayer);
                    if (currentMana < MANA_COST) {
                        manashard.sendActionBar(serverPlayer, "Not enough mana! (" + currentMana + " / " + MANA_COST + " needed)");
                        return InteractionResult.FAIL;
                    }

                    Vec3 eyePos = player.getEyePosition();
                    // A unit look vector makes the spawn offset exactly one block and gives the
                    // fireball its direction.
                    Vec3 lookVec = player.getLookAngle().normalize();
                    LargeFireball fireball = new LargeFireball(level, player, lookVec, EXPLOSION_POWER);
                    // Starts one block ahead of the eyes, so it does not hit the caster.
                    fireball.setPos(eyePos.x + lookVec.x, eyePos.y + lookVec.y, eyePos.z + lookVec.z);
                    level.addFreshEntity(fireball);
                    // The handler holds its marks weakly, so it must get this fireball's own UUID.
                    FireballExpiryHandler.markAsPlayerFireball(fireball.getUUID());

                    // The new total is computed from the mana read before the cast rather than
                    // read again.
                    manashard.setMana(serverPlayer, currentMana - MANA_COST);
                    player.getCooldowns().addCooldown(stack, COOLDOWN_TICKS);
                    manashard.sendActionBar(serverPlayer, "Mana: " + (currentMana - MANA_COST) + " / " + manashard.MANA_CAP);
                    return InteractionResult.SUCCESS;
                }

            }, new Item.Properties()
                    .stacksTo(1)
    );

    public static void initialize(){
        CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
                .register(entries -> {
                    entries.accept(new ItemStack(ITEM));
                });
    }

    /**
     * Sets the item key on the properties before calling the factory, so the item is constructed
     * with its id, then registers it and returns the same instance with its concrete type.
     */
    public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));
        GenericItem item = itemFactory.apply(settings.setId(itemKey));

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        return item;
    }

    /**
     * Empty per-tick hook; this item has no per-tick behaviour.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
