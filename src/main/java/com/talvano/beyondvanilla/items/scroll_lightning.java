/*
 * Defines a single-stack item whose server-side use ray-traces from the player's eyes along the
 * look for up to 50 blocks and, if a block is hit, spawns a lightning bolt at the hit point with
 * the player as its cause. Before that it checks the cooldown and the player's mana through
 * manashard. After the bolt is added it subtracts the cost, starts the cooldown and shows the
 * remaining mana. Each early return happens before mana or the cooldown changes, and ITEM is
 * registered when the class loads, with initialize() listing it in the tools and utilities tab.
 */
package com.talvano.beyondvanilla.items;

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
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Lightning scroll: spends MANA_COST mana to strike a lightning bolt, caused by the player, at the
 * block looked at within CAST_RANGE. Looking at no block casts nothing and spends nothing.
 */
public class scroll_lightning {
    /**
     * With 250 mana two casts leave 50, and a third is refused with "Not enough mana! (50 / 100
     * needed)".
     */
    private static final int MANA_COST = 100;
    /**
     * 200 ticks, 10 seconds at 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 200;
    private static final int CAST_RANGE = 50;

    public static final Item ITEM = register("scroll_lightning", functionalSettings ->
            new Item(functionalSettings) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay displayComponent, Consumer<Component> textConsumer, TooltipFlag type) {
                    textConsumer.accept(Component.literal("Type: lightning").withStyle(ChatFormatting.GRAY));
                    textConsumer.accept(Component.literal("Costs: " + MANA_COST + " mana").withStyle(ChatFormatting.GRAY));
                }

                @Override
                public InteractionResult use(Level level, Player player, InteractionHand hand) {
                    ItemStack stack = player.getItemInHand(hand);
                    // Client calls and users that are not a ServerPlayer pass; only the server
                    // spawns the bolt and changes mana.
                    if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
                        return InteractionResult.PASS;
                    }

                    // Checked ahead of mana, so a scroll still cooling down fails without the mana
                    // message.
                    if (player.getCooldowns().isOnCooldown(stack)) {
                        return InteractionResult.FAIL;
                    }

                    int currentMana = manashard.getMana(serverPlayer);
                    if (currentMana < MANA_COST) {
                        manashard.sendActionBar(serverPlayer, "Not enough mana! (" + currentMana + " / " + MANA_COST + " needed)");
                        return InteractionResult.FAIL;
                    }

                    Vec3 start = player.getEyePosition();
                    // getLookAngle gives a unit vector, so scaling by CAST_RANGE puts the end
                    // point 50 blocks out.
                    Vec3 end = start.add(player.getLookAngle().scale(CAST_RANGE));
                    // Block outlines are traced and fluids ignored, so the ray passes through
                    // water or lava to the block behind it; the player is the context entity.
                    BlockHitResult result = level.clip(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
                    // A ray that ends in open air fails here with no message, and the cooldown is
                    // not started either.
                    if (result.getType() != HitResult.Type.BLOCK) {
                        return InteractionResult.FAIL;
                    }

                    LightningBolt bolt = EntityTypes.LIGHTNING_BOLT.create(level, EntitySpawnReason.TRIGGERED);
                    // If the entity type yields no bolt, the cast fails before anything is spent.
                    if (bolt == null) {
                        return InteractionResult.FAIL;
                    }
                    Vec3 hitPos = result.getLocation();
                    // The bolt goes to the exact hit point on the block's face, not the block's
                    // centre.
                    bolt.setPos(hitPos.x, hitPos.y, hitPos.z);
                    // The cause links the strike to the casting player.
                    bolt.setCause(serverPlayer);
                    level.addFreshEntity(bolt);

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
