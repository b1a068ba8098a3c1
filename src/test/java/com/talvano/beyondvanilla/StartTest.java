/*
 * Checks what server start and the mod's setup leave behind: registry entries of several kinds,
 * two log lines, creative tab contents, the delayed task runner Main.runLater, block and item
 * pairs for decorative and ore blocks, survival drops from loot tables and the bundled lang file.
 * Identifiers are built in the mod's namespace through id. Tab contents are compared as sets of
 * item path names through ids, so order and duplicates don't matter.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.talvano.beyondvanilla.powerenchants.PowerEnchantments;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import org.junit.jupiter.api.Test;

class StartTest {
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(Main.MODID, path);
    }

    /**
     * Maps stacks to the path part of their item key, dropping the namespace; a stack of the mod's
     * diamond dagger becomes diamond_dagger.
     */
    private static Set<String> ids(List<ItemStack> stacks) {
        return stacks.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).collect(Collectors.toSet());
    }

    @Test
    void serverStartRegistersEverythingAndLogs() {
        MinecraftServer server = TestHost.server();
        assertTrue(BuiltInRegistries.ITEM.containsKey(id("momentum_mace")));
        assertTrue(BuiltInRegistries.ITEM.containsKey(id("scroll_lazer")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("bluestone_wire")));
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id("music_disc.dog")));
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(id("power_enchantment")));
        assertTrue(BuiltInRegistries.FEATURE.containsKey(id("list_structure")));
        // Both messages must be found in TestHost.LOG, with the prefix exactly as written.
        assertTrue(TestHost.LOG.contains("BeyondVanilla (Common/Server): [Main]: Loaded!"));
        assertTrue(TestHost.LOG.contains("BeyondVanilla (Common/Server): [MSG]: if your reading this go talk to a therapist"));
        assertTrue(server.isRunning());
    }

    @Test
    void creativeTabsListWhatEachInitializeAdds() {
        List<ItemStack> combat = CreativeModeTabs.buildContents(CreativeModeTabs.COMBAT);
        assertTrue(ids(combat).containsAll(Set.of("diamond_dagger", "enderite_dagger", "copper_battleaxe", "netherite_battleaxe")));

        List<String> presets = new ArrayList<>();
        List<String> papers = new ArrayList<>();
        for (ItemStack stack : combat) {
            if (stack.getItem() == com.talvano.beyondvanilla.items.sselshock.ITEM) {
                // Each sselshock preset is keyed by its two component values joined with a slash.
                presets.add(stack.get(ModComponents.EXPLOTION_POWER) + "/" + stack.get(ModComponents.RAYREACH));
            }
            if (stack.getItem() == PowerEnchantments.ENCHANTED_PAPER) {
                papers.add(stack.get(ModComponents.POWER_ENCHANTMENT));
            }
        }
        // Twelve presets with twelve distinct keys means no two presets repeat a pair of values.
        assertEquals(12, presets.size());
        assertEquals(12, Set.copyOf(presets).size());
        // The enchanted papers must appear in the tab as dash and then strike, in that order.
        assertEquals(List.of("dash", "strike"), papers);

        assertTrue(ids(CreativeModeTabs.buildContents(CreativeModeTabs.REDSTONE_BLOCKS))
                .containsAll(Set.of("fan", "belt", "bluestone_wire")));
        assertTrue(ids(CreativeModeTabs.buildContents(CreativeModeTabs.BUILDING_BLOCKS))
                .containsAll(Set.of("oak_vertical_slab", "pale_oak_vertical_stairs", "stone_tiles")));
    }

    @Test
    void runLaterRunsAtTheEndOfTheNthTick() {
        MinecraftServer server = TestHost.server();
        List<Integer> ran = new ArrayList<>();
        // Ticks are counted from the tick count when the task is scheduled: with delay 3 nothing
        // runs after 2 ticks, the task runs during the third and records 3, and five more ticks
        // don't run it again.
        int start = server.getTickCount();
        Main.runLater(3, () -> ran.add(server.getTickCount() - start));
        server.runTicks(2);
        assertTrue(ran.isEmpty());
        server.runTicks(1);
        assertEquals(List.of(3), ran);
        server.runTicks(5);
        assertEquals(1, ran.size());
    }

    @Test
    void decorativeAndOreBlocksExistWithTheirItems() {
        for (String name : List.of("andesite_bricks", "andesite_pillar", "andesite_tiles", "blackstone_pillar",
                "blackstone_tiles", "charged_manastone", "corrupted_leaves", "corrupted_log", "corrupted_planks",
                "cut_andesite", "cut_diorite", "cut_end_stone", "cut_granite", "cut_polished_blackstone",
                "cut_polished_deepslate", "cut_smooth_stone", "cut_stone", "deepslate_pillar", "deepslate_tiles",
                "diorite_bricks", "diorite_pillar", "diorite_tiles", "end_sand", "end_stone_pillar", "enderite_block",
                "enderite_ore", "granite_bricks", "granite_pillar", "granite_tiles", "grimstone",
                "grimstone_bluestone_ore", "grimstone_diamond_ore", "grimstone_emerald_ore", "grimstone_lapis_ore",
                "grimstone_redstone_ore", "mana_block", "manastone", "smooth_stone_tiles", "stone_tiles",
                "bluestone_block")) {
            // Each name must resolve to a block and to a BlockItem that wraps that same block.
            Block block = BuiltInRegistries.BLOCK.getValue(id(name));
            assertNotNull(block, name);
            BlockItem item = assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.getValue(id(name)), name);
            assertEquals(block, item.getBlock(), name);
        }
        // corrupted_log must carry at least one block state property.
        assertFalse(BuiltInRegistries.BLOCK.getValue(id("corrupted_log")).defaultBlockState().getProperties().isEmpty());
    }

    @Test
    void survivalBreaksDropTheLootTablesTheBuiltModCarries() throws Exception {
        ServerLevel level = TestHost.server().overworld();
        ServerPlayer player = level.getServer().addPlayer("breaker");
        int x = 1000;
        // Plain self-drops (the generated variants' tables come from the build's data generator), the crop's seeds.
        for (String[] drop : new String[][]{{"fan", "fan"}, {"belt", "belt"}, {"azrim_bush", "azrim_bush"},
                {"grimstone", "grimstone"}, {"enderite_ore", "enderite_ore"}, {"andesite_pillar", "andesite_pillar"},
                {"oak_vertical_slab", "oak_vertical_slab"}, {"stone_corner", "stone_corner"},
                {"tomato_crop", "tomato_seeds"}, {"deep_cave_portal", null}}) {
            // x += 2 puts the blocks two apart starting at 1002, and drops are matched by block
            // position, so one break's drops are never counted for another.
            BlockPos pos = new BlockPos(x += 2, 100, 0);
            level.setBlockAndUpdate(pos, BuiltInRegistries.BLOCK.getValue(id(drop[0])).defaultBlockState());
            assertTrue(player.gameMode.destroyBlock(pos), drop[0]);
            List<String> dropped = level.getAllEntities().stream()
                    .filter(e -> e instanceof ItemEntity && e.blockPosition().equals(pos))
                    .map(e -> BuiltInRegistries.ITEM.getKey(((ItemEntity) e).getItem().getItem()).getPath()).toList();
            // A null expected drop means the block must drop nothing at all.
            assertEquals(drop[1] == null ? List.of() : List.of(drop[1]), dropped, drop[0]);
        }
        // The generated lang, with the manual entries, is in the built classes.
        try (InputStream in = Main.class.getClassLoader().getResourceAsStream("assets/beyondvanilla/lang/en_us.json")) {
            // The file is read as UTF-8 and searched as raw text for the quoted keys, without
            // parsing the JSON.
            String lang = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(lang.contains("\"block.beyondvanilla.oak_vertical_slab\""));
            assertTrue(lang.contains("\"block.beyondvanilla.fan\""));
        }
    }
}
