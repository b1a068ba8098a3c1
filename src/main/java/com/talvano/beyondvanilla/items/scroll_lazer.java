/*
 * Defines a single-stack item whose server-side use traces the player's look to the first block
 * within 30 blocks, damages the living entities along that segment, draws it with particles, and
 * then charges mana and starts a cooldown. Cooldown and mana are checked first through manashard,
 * and either failure returns before anything is hit or spent. Mana is charged for every cast that
 * gets past those checks, whether or not anything was hit. ITEM is registered when the class
 * loads, and initialize() adds it to the tools and utilities tab.
 */
package com.talvano.beyondvanilla.items;

import com.talvano.beyondvanilla.Main;
import com.talvano.beyondvanilla.PlayerData;

import java.util.function.Consumer;
import java.util.function.Function;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Lazer scroll: spends MANA_COST mana to fire a beam from the eyes to the first block looked at
 * (at most CAST_RANGE blocks), hurting the living entities along it.
 */
public class scroll_lazer {
    /**
     * With 100 mana a cast leaves 25; with 74 the cast is refused and the action bar reports "74 /
     * 75 needed".
     */
    private static final int MANA_COST = 75;
    /**
     * 100 ticks, 5 seconds at 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 100;
    private static final int CAST_RANGE = 30;
    /**
     * Applied once to each target per cast as a player attack; 8.0 health is four hearts.
     */
    private static final float DAMAGE = 8.0f;

    public static final Item ITEM = register("scroll_lazer", functionalSettings ->
            new Item(functionalSettings) {
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay displayComponent, Consumer<Component> textConsumer, TooltipFlag type) {
                    textConsumer.accept(Component.literal("Type: lazer").withStyle(ChatFormatting.GRAY));
                    textConsumer.accept(Component.literal("Costs: " + MANA_COST + " mana").withStyle(ChatFormatting.GRAY));
                }

                @Override
                public InteractionResult use(Level level, Player player, InteractionHand hand) {
                    ItemStack stack = player.getItemInHand(hand);
                    // Client calls and users that are not a ServerPlayer pass without effect; the
                    // beam runs only on the server.
                    if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
                        return InteractionResult.PASS;
                    }

                    if (player.getCooldowns().isOnCooldown(stack)) {
                        return InteractionResult.FAIL;
                    }

                    int currentMana = manashard.getMana(serverPlayer);
                    if (currentMana < MANA_COST) {
                        manashard.sendActionBar(serverPlayer, "Not enough mana! (" + currentMana + " / " + MANA_COST + " needed)");
                        return InteractionResult.FAIL;
                    }

                    Vec3 eyePos = player.getEyePosition();
                    Vec3 lookVec = player.getLookAngle().normalize();
                    // The beam stops at the first block; a miss gives the full range.
                    Vec3 endPos = level.clip(new ClipContext(eyePos, eyePos.add(lookVec.scale(CAST_RANGE)),
                            ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player)).getLocation();
                    // length is the beam's real reach, 30 on a miss or the distance to the hit
                    // point, so a wall 10 blocks away gives 10.
                    double length = eyePos.distanceTo(endPos);
                    // The box spans both ends, grown by one block each way; a beam from (0,64,0)
                    // to (10,64,0) gives a box from x -1 to 11, y 63 to 65 and z -1 to 1.
                    AABB beamBox = new AABB(eyePos, endPos).inflate(1.0);

                    // Passing the player as the entity to exclude leaves the caster out of the
                    // hits.
                    for (Entity entity : level.getEntities(player, beamBox)) {
                        if (entity instanceof LivingEntity target) {
                            // Because lookVec is a unit vector, along is how far the target's
                            // position lies along the beam; in the example a mob at x 5 gives 5
                            // and is hit, while one at x -0.5 gives -0.5 and is skipped. This
                            // projection is the only test applied beyond the box.
                            double along = target.position().subtract(eyePos).dot(lookVec);
                            if (along < 0 || along > length) continue;
                            target.hurt(level.damageSources().playerAttack(serverPlayer), DAMAGE);
                        }
                    }

                    if (level instanceof ServerLevel serverLevel) {
                        // One particle every half block, from the eyes up to but not including
                        // length, so a 10-block beam gets 20 particles, at t = 0 through 9.5.
                        for (double t = 0; t < length; t += 0.5) {
                            Vec3 point = eyePos.add(lookVec.scale(t));
                            serverLevel.sendParticles(ParticleTypes.END_ROD, point.x, point.y, point.z, 1, 0, 0, 0, 0);
                        }
                    }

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
