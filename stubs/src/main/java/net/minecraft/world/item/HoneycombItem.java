// Stand-in for Minecraft's net.minecraft.world.item.HoneycombItem, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item;

public class HoneycombItem extends Item {
    public HoneycombItem(Properties properties) { super(properties); }
}
