// Stand-in for Minecraft's net.minecraft.network.chat.Style, written for this mod from its callers; not Mojang's code.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

/** Color as 0xRRGGBB (null: none) and the format flags. */
public record Style(Integer color, boolean bold, boolean italic, boolean underlined, boolean strikethrough, boolean obfuscated) {
    public static final Style EMPTY = new Style(null, false, false, false, false, false);

    /**
     * The color here is a plain 0xRRGGBB Integer; the game's getColor returns a TextColor, and its
     * Style also holds click and hover events, insertion and font, which this stub lacks.
     */
    public Integer getColor() { return color; }
    public boolean isEmpty() { return equals(EMPTY); }
    public Style withColor(int rgb) { return new Style(rgb & 0xFFFFFF, bold, italic, underlined, strikethrough, obfuscated); }
    public Style withColor(ChatFormatting f) { return f == null || f.getColor() == null ? this : withColor(f.getColor()); }
    public Style withBold(boolean b) { return new Style(color, b, italic, underlined, strikethrough, obfuscated); }
    public Style withItalic(boolean b) { return new Style(color, bold, b, underlined, strikethrough, obfuscated); }
    public Style applyFormat(ChatFormatting f) {
        return switch (f) {
            case BOLD -> withBold(true);
            case ITALIC -> withItalic(true);
            case UNDERLINE -> new Style(color, bold, italic, true, strikethrough, obfuscated);
            case STRIKETHROUGH -> new Style(color, bold, italic, underlined, true, obfuscated);
            case OBFUSCATED -> new Style(color, bold, italic, underlined, strikethrough, true);
            case RESET -> EMPTY;
            default -> withColor(f);
        };
    }
    public Style applyFormats(ChatFormatting... fs) { Style s = this; for (ChatFormatting f : fs) s = s.applyFormat(f); return s; }
}
