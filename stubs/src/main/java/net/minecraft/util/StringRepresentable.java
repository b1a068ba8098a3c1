// Stand-in for Minecraft's net.minecraft.util.StringRepresentable, written for this mod from its callers; not Mojang's code.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
