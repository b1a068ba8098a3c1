/*
 * Mod entry point: during Fabric initialization it registers components, materials, items and
 * blocks, then hooks the server events that drive the mod's gameplay. The attack and use callbacks
 * send held stacks that carry a power-enchantment id to the matching PowerEnchantment. Each server
 * tick, onServerTick turns every player's movement since the previous tick into a PlayerData and
 * hands it to the item handlers, keeping previous positions in lastPositions. The nested
 * TickScheduler runs delayed tasks off its own tick counter, and runLater is a shortcut to it.
 */
package com.talvano.beyondvanilla;

import com.talvano.beyondvanilla.blocks.BluestoneBlock;
import com.talvano.beyondvanilla.blocks.BluestoneWire;
import com.talvano.beyondvanilla.blocks.CornerRegistry;
import com.talvano.beyondvanilla.blocks.HorizontalCornerRegistry;
import com.talvano.beyondvanilla.blocks.VerticalSlabRegistry;
import com.talvano.beyondvanilla.blocks.VerticalStairRegistry;
import com.talvano.beyondvanilla.blocks.andesite_bricks;
import com.talvano.beyondvanilla.blocks.andesite_pillar;
import com.talvano.beyondvanilla.blocks.andesite_tiles;
import com.talvano.beyondvanilla.blocks.azrim_bush;
import com.talvano.beyondvanilla.blocks.belt;
import com.talvano.beyondvanilla.blocks.blackstone_pillar;
import com.talvano.beyondvanilla.blocks.blackstone_tiles;
import com.talvano.beyondvanilla.blocks.charged_manastone;
import com.talvano.beyondvanilla.blocks.copper_fire;
import com.talvano.beyondvanilla.blocks.corrupted_leaves;
import com.talvano.beyondvanilla.blocks.corrupted_log;
import com.talvano.beyondvanilla.blocks.corrupted_planks;
import com.talvano.beyondvanilla.blocks.cut_andesite;
import com.talvano.beyondvanilla.blocks.cut_diorite;
import com.talvano.beyondvanilla.blocks.cut_end_stone;
import com.talvano.beyondvanilla.blocks.cut_granite;
import com.talvano.beyondvanilla.blocks.cut_polished_blackstone;
import com.talvano.beyondvanilla.blocks.cut_polished_deepslate;
import com.talvano.beyondvanilla.blocks.cut_smooth_stone;
import com.talvano.beyondvanilla.blocks.cut_stone;
import com.talvano.beyondvanilla.blocks.deep_cave_portal;
import com.talvano.beyondvanilla.blocks.deepslate_pillar;
import com.talvano.beyondvanilla.blocks.deepslate_tiles;
import com.talvano.beyondvanilla.blocks.diorite_bricks;
import com.talvano.beyondvanilla.blocks.diorite_pillar;
import com.talvano.beyondvanilla.blocks.diorite_tiles;
import com.talvano.beyondvanilla.blocks.end_fire;
import com.talvano.beyondvanilla.blocks.end_sand;
import com.talvano.beyondvanilla.blocks.end_stone_pillar;
import com.talvano.beyondvanilla.blocks.enderite_block;
import com.talvano.beyondvanilla.blocks.enderite_ore;
import com.talvano.beyondvanilla.blocks.fan;
import com.talvano.beyondvanilla.blocks.granite_bricks;
import com.talvano.beyondvanilla.blocks.granite_pillar;
import com.talvano.beyondvanilla.blocks.granite_tiles;
import com.talvano.beyondvanilla.blocks.grimstone;
import com.talvano.beyondvanilla.blocks.grimstone_bluestone_ore;
import com.talvano.beyondvanilla.blocks.grimstone_diamond_ore;
import com.talvano.beyondvanilla.blocks.grimstone_emerald_ore;
import com.talvano.beyondvanilla.blocks.grimstone_lapis_ore;
import com.talvano.beyondvanilla.blocks.grimstone_redstone_ore;
import com.talvano.beyondvanilla.blocks.mana_block;
import com.talvano.beyondvanilla.blocks.manastone;
import com.talvano.beyondvanilla.blocks.smooth_stone_tiles;
import com.talvano.beyondvanilla.blocks.stone_tiles;
import com.talvano.beyondvanilla.blocks.tomato_crop_bottom;
import com.talvano.beyondvanilla.blocks.tomato_crop_top;
import com.talvano.beyondvanilla.items.azure_berry;
import com.talvano.beyondvanilla.items.bubble_rod;
import com.talvano.beyondvanilla.items.copper_battleaxe;
import com.talvano.beyondvanilla.items.copper_dagger;
import com.talvano.beyondvanilla.items.crim_berry;
import com.talvano.beyondvanilla.items.diamond_battleaxe;
import com.talvano.beyondvanilla.items.diamond_dagger;
import com.talvano.beyondvanilla.items.enderite_axe;
import com.talvano.beyondvanilla.items.enderite_battleaxe;
import com.talvano.beyondvanilla.items.enderite_boots;
import com.talvano.beyondvanilla.items.enderite_chestplate;
import com.talvano.beyondvanilla.items.enderite_dagger;
import com.talvano.beyondvanilla.items.enderite_helmet;
import com.talvano.beyondvanilla.items.enderite_hoe;
import com.talvano.beyondvanilla.items.enderite_ingot;
import com.talvano.beyondvanilla.items.enderite_leggings;
import com.talvano.beyondvanilla.items.enderite_pickaxe;
import com.talvano.beyondvanilla.items.enderite_scrap;
import com.talvano.beyondvanilla.items.enderite_shovel;
import com.talvano.beyondvanilla.items.enderite_sword;
import com.talvano.beyondvanilla.items.enderite_upgrade_smithing_template;
import com.talvano.beyondvanilla.items.gold_battleaxe;
import com.talvano.beyondvanilla.items.gold_dagger;
import com.talvano.beyondvanilla.items.iron_battleaxe;
import com.talvano.beyondvanilla.items.iron_dagger;
import com.talvano.beyondvanilla.items.manashard;
import com.talvano.beyondvanilla.items.momentum_mace;
import com.talvano.beyondvanilla.items.music_disc_dog;
import com.talvano.beyondvanilla.items.netherite_battleaxe;
import com.talvano.beyondvanilla.items.netherite_dagger;
import com.talvano.beyondvanilla.items.raw_copper_nugget;
import com.talvano.beyondvanilla.items.raw_gold_nugget;
import com.talvano.beyondvanilla.items.raw_iron_nugget;
import com.talvano.beyondvanilla.items.scroll_fire;
import com.talvano.beyondvanilla.items.scroll_fly;
import com.talvano.beyondvanilla.items.scroll_lazer;
import com.talvano.beyondvanilla.items.scroll_lightning;
import com.talvano.beyondvanilla.items.scroll_warden;
import com.talvano.beyondvanilla.items.scythe;
import com.talvano.beyondvanilla.items.sselnuke;
import com.talvano.beyondvanilla.items.sselshock;
import com.talvano.beyondvanilla.items.sselstrike;
import com.talvano.beyondvanilla.items.tomato;
import com.talvano.beyondvanilla.items.tomato_seeds;
import com.talvano.beyondvanilla.items.wrench;
import com.talvano.beyondvanilla.powerenchants.PowerEnchantment;
import com.talvano.beyondvanilla.powerenchants.PowerEnchantments;
import com.talvano.beyondvanilla.ticking.BedrockShiftTeleport;
import com.talvano.beyondvanilla.worldgen.feature.ModFeatures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Main implements ModInitializer {
    /**
     * Shared log4j logger; every startup message below goes through it with a bracketed section
     * tag.
     */
    public static final Logger LOGGER = LogManager.getLogger("BeyondVanilla");
    /**
     * Namespace that ModComponents and ModToolMaterials pass to Identifier.fromNamespaceAndPath
     * when building their identifiers.
     */
    public static final String MODID = "beyondvanilla";

    /**
     * Each online player's position from the previous server tick, keyed by UUID. onServerTick
     * reads it and then overwrites it; a player's entry goes when they disconnect.
     */
    private final Map<UUID, Vec3> lastPositions = new HashMap<>();
    public int momentum;

    /**
     * Called once by Fabric at load. All registry calls finish before any event callback is
     * hooked, so no gameplay hook can fire before the items and blocks exist.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("BeyondVanilla (Common/Server): [Main]: Loading...");
        LOGGER.info("BeyondVanilla (Common/Server): [Main]: Setting up");

        // initialize is empty, so the call only forces ModComponents to load, and loading runs its
        // static Registry.register calls at this point in the sequence.
        ModComponents.initialize();
        PowerEnchantments.init();
        // Also empty, so this call only loads the class and builds ENDERITE_TOOL_MATERIAL before
        // the item initializers below run.
        ModToolMaterials.initialize();
        // Hooks the scheduler's tick and stop listeners; without this call, runLater would queue
        // tasks that never run.
        TickScheduler.register();
        ModFeatures.register();

        LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registering Items");

        //weapons
        momentum_mace.initialize();
        diamond_battleaxe.initialize();
        iron_battleaxe.initialize();
        gold_battleaxe.initialize();
        copper_battleaxe.initialize();
        netherite_battleaxe.initialize();
        enderite_battleaxe.initialize();

        enderite_shovel.initialize();
        enderite_pickaxe.initialize();
        enderite_axe.initialize();
        enderite_hoe.initialize();
        enderite_sword.initialize();

        enderite_helmet.initialize();
        enderite_chestplate.initialize();
        enderite_leggings.initialize();
        enderite_boots.initialize();

        scythe.initialize();

        sselshock.initialize();
        sselstrike.initialize();
        sselnuke.initialize();

        //materials
        enderite_scrap.initialize();
        enderite_ingot.initialize();
        enderite_upgrade_smithing_template.initialize();

        bubble_rod.initialize();

        diamond_dagger.initialize();
        iron_dagger.initialize();
        gold_dagger.initialize();
        copper_dagger.initialize();
        netherite_dagger.initialize();
        enderite_dagger.initialize();

        wrench.initialize();

        raw_iron_nugget.initialize();
        raw_gold_nugget.initialize();
        raw_copper_nugget.initialize();

        manashard.initialize();


        //spell scrolls
        scroll_lightning.initialize();
        scroll_fly.initialize();
        scroll_warden.initialize();
        scroll_fire.initialize();
        scroll_lazer.initialize();

        //music discs
        music_disc_dog.initialize();

        //food
        tomato.initialize();
        tomato_seeds.initialize();

        crim_berry.initialize();
        azure_berry.initialize();

        LOGGER.info("BeyondVanilla (Common/Server): [Items]: Registered Items");
        LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registering Blocks");
        enderite_ore.initialize();
        enderite_block.initialize();

        end_fire.initialize();
        end_sand.initialize();
        copper_fire.initialize();

        corrupted_log.initialize();
        corrupted_leaves.initialize();
        corrupted_planks.initialize();

        grimstone.initialize();
        grimstone_diamond_ore.initialize();
        grimstone_emerald_ore.initialize();
        grimstone_redstone_ore.initialize();
        grimstone_bluestone_ore.initialize();
        grimstone_lapis_ore.initialize();

        andesite_bricks.initialize();
        diorite_bricks.initialize();
        granite_bricks.initialize();

        andesite_pillar.initialize();
        diorite_pillar.initialize();
        granite_pillar.initialize();

        smooth_stone_tiles.initialize();
        stone_tiles.initialize();
        andesite_tiles.initialize();
        diorite_tiles.initialize();
        granite_tiles.initialize();
        blackstone_tiles.initialize();
        deepslate_tiles.initialize();

        cut_stone.initialize();
        cut_smooth_stone.initialize();
        cut_polished_deepslate.initialize();
        cut_polished_blackstone.initialize();
        cut_andesite.initialize();
        cut_diorite.initialize();
        cut_granite.initialize();

        deepslate_pillar.initialize();
        blackstone_pillar.initialize();

        cut_end_stone.initialize();
        end_stone_pillar.initialize();

        deep_cave_portal.initialize();

        VerticalSlabRegistry.initialize();
        VerticalStairRegistry.initialize();
        CornerRegistry.initialize();
        HorizontalCornerRegistry.initialize();

        mana_block.initialize();
        manastone.initialize();
        charged_manastone.initialize();

        fan.initialize();
        belt.initialize();

        BluestoneWire.initialize();
        BluestoneBlock.initialize();

        //food_crops
        tomato_crop_bottom.initialize();
        tomato_crop_top.initialize();

        azrim_bush.initialize();

        LOGGER.info("BeyondVanilla (Common/Server): [Blocks]: Registered Blocks");
        LOGGER.info("BeyondVanilla (Common/Server): [Main]: Finishing up");

        // Left-clicking a block with the wrench runs the wrench's own action, and SUCCESS stops
        // further handling of the click; any other held item returns PASS and hits the block as
        // normal. There is no isClientSide check here, so onLeftClick runs wherever the event
        // fires.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            ItemStack stack = player.getItemInHand(hand);
            if (stack.getItem() == wrench.ITEM) {
                wrench.onLeftClick(stack, pos, player);
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        });

        // Acts only when a server player hits a living entity with a non-empty stack that carries
        // a power-enchantment id; every other case passes straight through.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (world.isClientSide()) return InteractionResult.PASS;
            if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;
            if (!(entity instanceof LivingEntity target)) return InteractionResult.PASS;

            ItemStack weapon = player.getItemInHand(hand);
            if (weapon.isEmpty()) return InteractionResult.PASS;

            // The component holds the enchantment's string id; a stack without the component gives
            // null and is left to normal handling.
            String id = weapon.get(ModComponents.POWER_ENCHANTMENT);
            if (id == null) return InteractionResult.PASS;

            PowerEnchantment pe = PowerEnchantments.get(id);
            // An id that PowerEnchantments does not recognise gives null and is ignored rather
            // than failing the attack.
            if (pe != null && world instanceof ServerLevel serverLevel) {
                pe.onAttack(serverLevel, weapon, serverPlayer, target);
            }

            // Returns PASS even after the effect has run, so the normal attack and its damage
            // still go ahead and the enchantment only adds to it.
            return InteractionResult.PASS;
        });

        // Right-click counterpart of the attack hook: a stack whose power-enchantment id resolves
        // has its onUse run on the server.
        UseItemCallback.EVENT.register((player, world, hand) -> {
            if (world.isClientSide()) return InteractionResult.PASS;
            if (!(player instanceof ServerPlayer serverPlayer)) return InteractionResult.PASS;

            ItemStack weapon = player.getItemInHand(hand);
            if (weapon.isEmpty()) return InteractionResult.PASS;

            String id = weapon.get(ModComponents.POWER_ENCHANTMENT);
            if (id == null) return InteractionResult.PASS;

            PowerEnchantment pe = PowerEnchantments.get(id);
            if (pe != null && world instanceof ServerLevel serverLevel) {
                pe.onUse(serverLevel, serverPlayer, weapon);
                // SUCCESS ends handling of this use, so the item's own use action does not also
                // run; unknown ids fall through to PASS below.
                return InteractionResult.SUCCESS;
            }

            return InteractionResult.PASS;
        });

        // Starts the per-level scan that removes marked fireballs once they are old enough.
        FireballExpiryHandler.register();

        ServerLifecycleEvents.SERVER_STARTED.register(this::onServerStarted);
        ServerTickEvents.END_SERVER_TICK.register(this::onServerTick);
        // Without this removal, a player who reconnects somewhere else would get a huge momentum
        // on their first tick, measured from where they left to where they rejoined.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> lastPositions.remove(handler.getPlayer().getUUID()));

        LOGGER.info("BeyondVanilla (Common/Server): [Main]: Loaded!");
    }

    private void onServerStarted(MinecraftServer server) {
        LOGGER.info("BeyondVanilla (Common/Server): [MSG]: if your reading this go talk to a therapist");
    }

    /**
     * For each online player, builds a PlayerData from the previous and current positions and
     * hands it to each tick handler. It saves the current position last, so the next tick can
     * measure movement from it.
     */
    private void onServerTick(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            UUID id = player.getUUID();

            Vec3 currentPos = player.position();
            // A fresh PlayerData per player per tick, so no handler sees values left over from
            // another player or another tick.
            PlayerData data = new PlayerData();
            data.currentPos = currentPos;
            data.lastPos = lastPositions.get(id);

            // A player has no stored position on their first tick after joining, so momentum keeps
            // its default of 0.
            if (data.lastPos != null) {
                double distance = currentPos.distanceTo(data.lastPos);
                // Blocks moved since the last tick, times 100 and truncated: 0.25 blocks gives 25,
                // 0.1234 gives 12, and a player standing still gives 0.
                data.momentum = (int) (distance * 100);
            }

            // Handlers run in this fixed order and share one data object, so a change one makes is
            // seen by those after it. currentPos was read before any of them ran, so movement they
            // or the teleport below cause counts toward the next tick's momentum.
            momentum_mace.onServerTick(player, data);
            scroll_lightning.onServerTick(player, data);
            scroll_fly.onServerTick(player, data);
            scroll_warden.onServerTick(player, data);
            scroll_fire.onServerTick(player, data);
            scroll_lazer.onServerTick(player, data);
            manashard.onServerTick(player);

            BedrockShiftTeleport.tick(player);

            // Stored after the handlers have read lastPos, so during this tick they see the
            // previous tick's position rather than this one.
            lastPositions.put(id, currentPos);
        }
    }

    /**
     * Checks the main hand only, so an item held in the off hand returns false; an empty stack is
     * also rejected before its item is compared.
     */
    public static boolean isHolding(ServerPlayer player, Item item) {
        ItemStack stack = player.getMainHandItem();
        return !stack.isEmpty() && stack.getItem() == item;
    }

    /**
     * Delay is counted in server ticks. Scheduled at counter 100 with delay 20, a task targets 120
     * and runs at the end of the tick that brings the counter to 120.
     */
    public static void runLater(int delayTicks, Runnable task) {
        TickScheduler.runLater(delayTicks, task);
    }

    /**
     * Runs tasks after a delay in server ticks. The counter is its own: it starts at 0 and
     * advances once per END_SERVER_TICK, independent of world time; both reset when a server stops.
     */
    public static class TickScheduler {
        /**
         * Pairs a task with the absolute counter value at which it becomes due.
         */
        private record ScheduledTask(int targetTick, Runnable task) {
        }

        /**
         * Unordered queue of waiting tasks, scanned in full every tick.
         */
        private static final List<ScheduledTask> pending = new ArrayList<>();
        private static int currentTick = 0;

        public static void register() {
            ServerTickEvents.END_SERVER_TICK.register(server -> {
                // The counter advances before the check, so a delay of 0 scheduled at counter 100
                // targets 100 and runs when the counter reaches 101, on the next tick.
                currentTick++;

                // Due tasks are collected and removed through the iterator first, then run in a
                // second loop. A task that calls runLater while it runs therefore adds to pending
                // while pending is not being iterated.
                List<ScheduledTask> toRun = new ArrayList<>();
                Iterator<ScheduledTask> it = pending.iterator();
                while (it.hasNext()) {
                    ScheduledTask st = it.next();
                    if (currentTick >= st.targetTick) {
                        it.remove();
                        toRun.add(st);
                    }
                }

                // A task scheduled from inside this loop is not in toRun, so even with delay 0 it
                // waits at least until the next tick.
                for (ScheduledTask st : toRun) {
                    st.task.run();
                }
            });

            // A stopped server's tasks and count end with it, so the next server starts clean.
            ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
                pending.clear();
                currentTick = 0;
            });
        }

        /**
         * The target is absolute, the current counter plus the delay. A negative delay gives a
         * target already passed, which the next tick treats as due.
         */
        public static void runLater(int delayTicks, Runnable task) {
            pending.add(new ScheduledTask(currentTick + delayTicks, task));
        }
    }
}
