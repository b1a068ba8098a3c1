// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.AnvilScreen, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.Player;

/** The anvil's screen for a repair/rename costing `cost` levels; its labels are drawn into a GuiGraphicsExtractor. */
public class AnvilScreen {
    private static final int IMAGE_WIDTH = 176;
    public int cost;

    public AnvilScreen(int cost) { this.cost = cost; }

    /** Draws the cost line: "Too Expensive!" at 40 levels and above (not in creative), red when the player can't pay. */
    public void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        int levels = this.cost;
        if (levels <= 0) return;
        Player player = Minecraft.getInstance().player;
        boolean infinite = player != null && player.getAbilities().instabuild;
        String text;
        int color = 0xFF80FF20;
        if (levels >= 40 && !infinite) {
            text = "Too Expensive!";
            color = 0xFFFF6060;
        } else {
            text = "Enchantment Cost: " + levels;
            if (!infinite && (player == null || player.experienceLevel < levels)) color = 0xFFFF6060;
        }
        graphics.text(text, IMAGE_WIDTH - 8 - text.length() * 6 - 2, 69, color);
    }
}
