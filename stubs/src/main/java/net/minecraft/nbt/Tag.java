// Stand-in for Minecraft's net.minecraft.nbt.Tag, written for this mod from its callers; not Mojang's code.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
