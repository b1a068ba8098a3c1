// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphicsExtractor, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

/** Collects what a screen would draw; here only text, recorded so a run can read it back. */
public class GuiGraphicsExtractor {
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> texts = new ArrayList<>();

    public void text(String text, int x, int y, int color) { texts.add(new Text(text, x, y, color)); }
}
