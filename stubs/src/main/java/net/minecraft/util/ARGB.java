// Stand-in for Minecraft's net.minecraft.util.ARGB, written for this mod from its callers; not Mojang's code.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {}
    public static int color(int a, int r, int g, int b) { return (a & 255) << 24 | (r & 255) << 16 | (g & 255) << 8 | b & 255; }
    public static int color(int r, int g, int b) { return color(255, r, g, b); }
    public static int opaque(int c) { return c | 0xFF000000; }
}
