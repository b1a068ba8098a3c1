/*
 * Defines and registers a five-durability item that sets off a delayed explosion near the block
 * the player looks at. The RAYREACH and EXPLOTION_POWER components on the stack set its reach and
 * strength, and both default to 1. On a server-side hit it schedules the blast through
 * Main.runLater at a random offset from the hit point, applies a 140-tick cooldown and takes one
 * durability. A miss only applies a 20-tick cooldown. The tooltip reads the same two components
 * with the same defaults. initialize adds 12 variants to the combat creative tab, covering every
 * pairing of power 1–4 and reach 1–3.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.ModComponents;
import com.talvano.beyondvanilla.PlayerData;

import java.util.concurrent.ThreadLocalRandom;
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
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class sselshock {
    public static final Item ITEM = register("sselshock", functionalSettings ->
            new Item(functionalSettings) {
                // Shows the stack's explosion power and ray reach through translatable keys that
                // receive the number as an argument.
                @Override
                public void appendHoverText(
                        ItemStack stack,
                        TooltipContext context,
                        TooltipDisplay displayComponent,
                        Consumer<Component> textConsumer,
                        TooltipFlag type
                ) {
                    // The default of 1 matches the one use applies, so the tooltip shows the
                    // values actually used.
                    int power = 1;
                    if(stack.get(ModComponents.EXPLOTION_POWER) != null){
                        power = stack.get(ModComponents.EXPLOTION_POWER);
                    }
                    int rayreach = 1;
                    if(stack.get(ModComponents.RAYREACH) != null){
                        rayreach = stack.get(ModComponents.RAYREACH);
                    }
                    textConsumer.accept(
                            Component.translatable("itemTooltip.beyondvanilla.components.explosion_power", power)
                                    .withStyle(ChatFormatting.GRAY)
                    );
                    textConsumer.accept(
                            Component.translatable("itemTooltip.beyondvanilla.components.raycast_reach", rayreach)
                                    .withStyle(ChatFormatting.GRAY)
                    );
                }

                @Override
                public InteractionResult use(Level level, Player user, InteractionHand hand) {
                    // Client use returns PASS and does nothing.
                    if (level.isClientSide()) {
                        return InteractionResult.PASS;
                    }

                    ItemStack stack = user.getItemInHand(hand);
                    Vec3 start = user.getEyePosition();
                    Vec3 look = user.getLookAngle();
                    int rayreach = 1;
                    if(stack.get(ModComponents.RAYREACH) != null){
                        rayreach = stack.get(ModComponents.RAYREACH);
                    }
                    // Reach 1 gives 25 blocks and reach 3 gives 50; in general 12.5 * (rayreach +
                    // 1).
                    float look_scale = 12.5f * rayreach + 12.5f;
                    Vec3 end = start.add(look.scale(look_scale));

                    // OUTLINE block shapes with fluids ignored, so the ray passes through water
                    // and lava.
                    ClipContext context = new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user);
                    BlockHitResult result = level.clip(context);
                    if (result.getType() == HitResult.Type.BLOCK) {
                        // Hit a block in the world
                        Vec3 hitPos = result.getLocation();
                        // nextInt(0, 5) gives 0 to 4, so the delay passed to Main.runLater is 4 to
                        // 8.
                        int delay = 4 + ThreadLocalRandom.current().nextInt(0, 5);
                        int power = 1;
                        if(stack.get(ModComponents.EXPLOTION_POWER) != null){
                            power = stack.get(ModComponents.EXPLOTION_POWER);
                        }
                        // Power 1 gives a strength of 3.6 and power 4 gives 6.15.
                        float exppower = 0.85f * power + 2.75f;
                        ThreadLocalRandom rand = ThreadLocalRandom.current();
                        double minOffset = 1.5;
                        double maxOffset = 3.5;
                        // Each axis picks a random sign and then a size from 1.5 up to 3.5, so the
                        // blast is never closer than 1.5 to the hit point on x or z. The offsets
                        // are chosen before scheduling so the lambda captures fixed values.
                        double offsetX = rand.nextBoolean()
                                ? rand.nextDouble(-maxOffset, -minOffset)
                                : rand.nextDouble(minOffset, maxOffset);
                        double offsetZ = rand.nextBoolean()
                                ? rand.nextDouble(-maxOffset, -minOffset)
                                : rand.nextDouble(minOffset, maxOffset);
                        Main.runLater(delay, () -> {
                            // No source entity; y stays at the hit point, and the BLOCK
                            // interaction mode lets the blast break blocks.
                            level.explode(null, hitPos.x + offsetX, hitPos.y, hitPos.z + offsetZ, exppower, Level.ExplosionInteraction.BLOCK);
                        });

                        // A hit costs a 140-tick cooldown (7 seconds) and one durability, so five
                        // hits use up the 5 durability.
                        user.getCooldowns().addCooldown(stack,  140);
                        stack.hurtAndBreak(1, user, hand.asEquipmentSlot());
                    } else {
                        // A miss costs no durability, only a 1-second cooldown.
                        user.getCooldowns().addCooldown(stack,  20);
                    }
                    // SUCCESS is returned for both hits and misses.
                    return InteractionResult.SUCCESS;
                }
            }, new Item.Properties()
            .stacksTo(1)
            .rarity(Rarity.EPIC)
            .durability(5));


    public static void initialize() {
        // Registers 12 separate listeners, each adding one stack, in order power 1 with reach 1,
        // 2, 3, then power 2, and so on.
        for (int i = 1; i <= 4; i++) {
            for (int x = 1; x <= 3; x++) {
                // Copies so the lambdas capture fixed values instead of the loop counters.
                int finalI = i;
                int finalX = x;
                CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.COMBAT)
                        .register(entries -> {
                            ItemStack stack = new ItemStack(ITEM);
                            stack.set(ModComponents.EXPLOTION_POWER, finalI);
                            stack.set(ModComponents.RAYREACH, finalX);
                            entries.accept(stack);
                        });
            }
        }
    }

    /**
     * Sets the beyondvanilla:name key on the properties before the factory builds the item, then
     * logs and registers it.
     */
    public static <GenericItem extends Item> GenericItem register(String name, Function<Item.Properties, GenericItem> itemFactory, Item.Properties settings) {
        // Create the item key.
        ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("beyondvanilla", name));

        // Create the item instance.
        GenericItem item = itemFactory.apply(settings.setId(itemKey));

        Main.LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering beyondvanilla:" + name);
        Registry.register(BuiltInRegistries.ITEM, itemKey, item);

        return item;
    }

    /**
     * Per-tick hook that does nothing for this item.
     */
    public static void onServerTick(ServerPlayer player, PlayerData data) {
    }
}
