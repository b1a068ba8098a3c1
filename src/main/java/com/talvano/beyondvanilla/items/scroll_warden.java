/*
 * Defines and registers a single-stack item that, when used on the server, fires a straight sonic
 * beam along the player's look direction and pays for it with mana. The use handler first checks
 * the item cooldown and then the player's mana through manashard. It damages and shoves living
 * entities near the beam and draws particles and a sound. Only after that does it deduct mana,
 * start the cooldown and show the remaining mana on the action bar. ITEM is built by register when
 * the class loads, and initialize adds the item to the tools creative tab.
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
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class scroll_warden {
    /**
     * Mana removed per successful cast; the tooltip and the "not enough mana" message print the
     * same value.
     */
    private static final int MANA_COST = 125;
    /**
     * Cooldown in ticks, so 300 ticks is 15 seconds at the standard 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 300;
    /**
     * Beam length in blocks; it sets the search box end point, the distance filter on targets and
     * the length of the particle line.
     */
    private static final int CAST_RANGE = 15;
    private static final float DAMAGE = 10.0f;
    private static final double KNOCKBACK = 2.5;

    public static final Item ITEM = register("scroll_warden", functionalSettings ->
            new Item(functionalSettings) {
                // Adds two gray tooltip lines, the type and the mana cost taken from MANA_COST.
                @Override
                public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay displayComponent, Consumer<Component> textConsumer, TooltipFlag type) {
                    textConsumer.accept(Component.literal("Type: warden").withStyle(ChatFormatting.GRAY));
                    textConsumer.accept(Component.literal("Costs: " + MANA_COST + " mana").withStyle(ChatFormatting.GRAY));
                }

                @Override
                public InteractionResult use(Level level, Player player, InteractionHand hand) {
                    ItemStack stack = player.getItemInHand(hand);
                    // The effect runs only on the server; the pattern binding also supplies the
                    // ServerPlayer that the manashard calls need.
                    if (level.isClientSide() || !(player instanceof ServerPlayer serverPlayer)) {
                        return InteractionResult.PASS;
                    }

                    // The cooldown is checked before mana is read, so a player on cooldown spends
                    // nothing and gets no message.
                    if (player.getCooldowns().isOnCooldown(stack)) {
                        return InteractionResult.FAIL;
                    }

                    int currentMana = manashard.getMana(serverPlayer);
                    // With 100 mana the player sees "Not enough mana! (100 / 125 needed)", and
                    // nothing is spent or hit.
                    if (currentMana < MANA_COST) {
                        manashard.sendActionBar(serverPlayer, "Not enough mana! (" + currentMana + " / " + MANA_COST + " needed)");
                        return InteractionResult.FAIL;
                    }

                    Vec3 eyePos = player.getEyePosition();
                    Vec3 lookVec = player.getLookAngle().normalize();
                    Vec3 endPos = eyePos.add(lookVec.scale(CAST_RANGE));
                    // The box runs from the eye to 15 blocks along the unit look vector, grown by
                    // 1 block on every side. It is axis-aligned, so a diagonal look yields a large
                    // box; the dot-product and distance check below narrows the hits.
                    AABB beamBox = new AABB(eyePos, endPos).inflate(1.0);

                    // Passing the player as the excluded entity keeps the caster out of the
                    // results.
                    for (Entity entity : level.getEntities(player, beamBox)) {
                        if (entity instanceof LivingEntity target) {
                            Vec3 toEntity = target.position().subtract(eyePos);
                            // Skips targets behind the eye (negative dot product) and targets
                            // whose position is over 15 blocks away; a target at offset (3, 0, 4)
                            // in front is 5 away and gets hit.
                            if (toEntity.dot(lookVec) < 0 || toEntity.length() > CAST_RANGE) continue;

                            target.hurt(level.damageSources().sonicBoom(player), DAMAGE);

                            // Knockback adds 2.5 times the unit look vector to the existing
                            // velocity, so a beam aimed upward launches targets upward; hurtMarked
                            // makes the server sync the new velocity to clients.
                            Vec3 knockbackVec = lookVec.scale(KNOCKBACK);
                            target.setDeltaMovement(target.getDeltaMovement().add(knockbackVec));
                            target.hurtMarked = true;
                        }
                    }

                    if (level instanceof ServerLevel serverLevel) {
                        // Steps of 0.5 from 0 up to 14.5 place 30 particles along the beam.
                        for (double t = 0; t < CAST_RANGE; t += 0.5) {
                            Vec3 point = eyePos.add(lookVec.scale(t));
                            serverLevel.sendParticles(ParticleTypes.SONIC_BOOM, point.x, point.y, point.z, 1, 0, 0, 0, 0);
                        }
                    }

                    // A null player argument plays the sound for everyone nearby, the caster
                    // included.
                    level.playSound(null, player.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 1.0f, 1.0f);
                    // Mana, cooldown and message are applied whether or not any entity was hit.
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
     * The properties get the beyondvanilla:name key before the factory runs, because the item is
     * built from those properties; the item is then logged and added to the item registry.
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
