/*
 * Defines and registers an item that, on server use, casts a ray from the player's eye up to 137.5
 * blocks. If the ray hits a block, after a random delay it drops primed TNT from 50 blocks above
 * the hit point. One TNT falls straight down and rings of TNT fan outward around it. The ring
 * count comes from the stack's LOOPCOUNT component and defaults to 10. Each use costs one
 * durability, hit or miss, and durability is (int) (1 * 1.5) = 1. initialize adds nothing, so no
 * creative tab lists the item here.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.ModComponents;
import com.talvano.beyondvanilla.PlayerData;

import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class sselnuke {
    public static final Item ITEM = register("sselnuke", functionalSettings ->
            new Item(functionalSettings) {
                @Override
                public InteractionResult use(Level level, Player user, InteractionHand hand) {
                    if (level.isClientSide()) {
                        // Client use returns PASS and spawns nothing.
                        return InteractionResult.PASS;
                    }

                    ItemStack stack = user.getItemInHand(hand);
                    Vec3 start = user.getEyePosition();
                    Vec3 look = user.getLookAngle();
                    int rayreach = 10;
                    // 12.5 * 10 + 12.5 = 137.5, and getLookAngle has unit length, so the ray
                    // reaches 137.5 blocks.
                    float look_scale = 12.5f * rayreach + 12.5f;
                    Vec3 end = start.add(look.scale(look_scale));

                    // OUTLINE block shapes with fluids ignored, so the ray passes through water
                    // and lava.
                    ClipContext context = new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user);
                    BlockHitResult result = level.clip(context);
                    // On a miss no TNT is scheduled, but durability is still taken below.
                    if (result.getType() == HitResult.Type.BLOCK) {
                        // Hit a block in the world
                        Vec3 hitPos = result.getLocation();
                        // nextInt(0, 10) gives 0 to 9, so the delay passed to Main.runLater is 4
                        // to 13.
                        int delay = 4 + ThreadLocalRandom.current().nextInt(0, 10);
                        int loopCount = 10;
                        // A LOOPCOUNT component on the stack replaces the default ring count.
                        if (stack.get(ModComponents.LOOPCOUNT) != null) {
                            loopCount = stack.get(ModComponents.LOOPCOUNT);
                        }
                        // Copied into an effectively final local so the lambda can capture it.
                        int finalLoopCount = loopCount;
                        Main.runLater(delay, () -> {
                            // The spawn point is 50 above the hit point, with x and z moved by
                            // 0.5.
                            double centerX = hitPos.x + 0.5;
                            double centerY = hitPos.y + 50;
                            double centerZ = hitPos.z + 0.5;


                            ThreadLocalRandom rand = ThreadLocalRandom.current();
                            if (!level.isClientSide()) {
                                // Center TNT goes straight down
                                PrimedTnt centerTnt = new PrimedTnt(level, centerX, centerY, centerZ, null);
                                // Every TNT starts with a downward speed of 3 blocks per tick.
                                centerTnt.setDeltaMovement(0, -3, 0);
                                level.addFreshEntity(centerTnt);

                                // Ring r has 16 * r evenly spaced slots and horizontal speed r *
                                // 0.364, so ring 1 holds 16 TNT at 0.364 and ring 4 holds 64 at
                                // 1.456. With 10 rings, rings 1 to 4 give 160 TNT. Rings 5 to 10
                                // have 720 slots, and about half of them spawn. That makes about
                                // 521 TNT with the center one.
                                for (int ring = 1; ring <= finalLoopCount; ring++) {
                                    double spreadPower = ring * 0.364;
                                    int tntCount = ring * 16;
                                    for (int i = 0; i < tntCount; i++) {
                                        // Outer rings spawn only about half of their TNT
                                        if (ring >= 5 && rand.nextInt(2)==0) continue;
                                        // Angles use the full slot count even when slots are
                                        // skipped, so the spawned TNT keep their spacing and only
                                        // leave gaps.
                                        double angle = 2 * Math.PI * i / tntCount;
                                        double motionX = Math.cos(angle) * spreadPower;
                                        double motionZ = Math.sin(angle) * spreadPower;
                                        double motionY = -3;

                                        // A null owner means the TNT has no igniting entity.
                                        PrimedTnt tnt = new PrimedTnt(level, centerX, centerY, centerZ, null);
                                        tnt.setDeltaMovement(new Vec3(motionX, motionY, motionZ));
                                        level.addFreshEntity(tnt);
                                    }
                                }

                            }
                        });
                    }
                    // On the server this runs for hits and misses alike, and SUCCESS is always
                    // returned.
                    stack.hurtAndBreak(1, user, hand.asEquipmentSlot());
                    return InteractionResult.SUCCESS;
                }
            }, new Item.Properties()
            .stacksTo(1)
            .rarity(Rarity.EPIC)
            .durability((int) (1 * 1.5)));


    /**
     * Empty, so the item is not added to any creative tab here.
     */
    public static void initialize() {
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
