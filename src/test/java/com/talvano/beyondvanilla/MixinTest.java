/*
 * Exercises two common mixins through real game objects. An anvil that only renames an item is
 * expected to cost a flat two levels, while a repair that also renames keeps its own cost. A stack
 * carrying a known power-enchantment id gets a blank line and its grey display name after its
 * normal tooltip lines, and an unknown id adds nothing.
 */
package com.talvano.beyondvanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.talvano.beyondvanilla.powerenchants.PowerEnchantments;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

/** The common mixins as the loader applies them: the anvil's rename cost and the power tooltip. */
class MixinTest {
    @Test
    void renameOnlyAnvilUseCostsTwoLevelsAndOtherUsesKeepTheirCost() {
        // Ten levels covers either cost; after taking the renamed sword 10 - 2 = 8 levels must
        // remain, which shows the cost was actually charged and not just shown.
        ServerPlayer player = TestHost.server().addPlayer("smith");
        player.experienceLevel = 10;

        AnvilMenu rename = new AnvilMenu(player);
        rename.setItem(0, new ItemStack(Items.DIAMOND_SWORD));
        rename.setItemName("Edge");
        assertTrue(rename.isOnlyRenaming());
        assertEquals(2, rename.getCost());
        assertEquals("Edge", rename.takeResult().getHoverName().getString());
        assertEquals(8, player.experienceLevel);

        // The damaged sword plus a second sword makes this a repair, so the anvil is no longer
        // only renaming and the test expects a cost of 3 rather than the flat 2.
        ItemStack worn = new ItemStack(Items.DIAMOND_SWORD);
        worn.setDamageValue(500);
        AnvilMenu repair = new AnvilMenu(player);
        repair.setItem(0, worn);
        repair.setItem(1, new ItemStack(Items.DIAMOND_SWORD));
        repair.setItemName("Mended");
        assertEquals(3, repair.getCost());
    }

    /**
     * Collects tooltip lines with an empty context, no player and the normal (non-advanced) flag,
     * so only the item's own lines and the mixin's additions appear.
     */
    private static List<Component> tooltip(ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL);
    }

    @Test
    void knownPowerEnchantmentAddsABlankLineAndTheGreyNameAfterTheItemsOwnLines() {
        ItemStack paper = new ItemStack(PowerEnchantments.ENCHANTED_PAPER);
        // The line count before the component is set is the baseline; the added lines are then
        // read at indexes own and own + 1, after the item's own lines.
        int own = tooltip(paper).size();
        paper.set(ModComponents.POWER_ENCHANTMENT, "strike");
        List<Component> lines = tooltip(paper);
        assertEquals(own + 2, lines.size());
        assertEquals("", lines.get(own).getString());
        assertEquals("Strike", lines.get(own + 1).getString());
        assertEquals(ChatFormatting.GRAY.getColor(), lines.get(own + 1).getStyle().getColor());

        // An id with no matching power enchantment must leave the mace tooltip exactly as long as
        // a plain mace's.
        ItemStack unknown = new ItemStack(Items.MACE);
        unknown.set(ModComponents.POWER_ENCHANTMENT, "nothing");
        assertEquals(tooltip(new ItemStack(Items.MACE)).size(), tooltip(unknown).size());
    }
}
