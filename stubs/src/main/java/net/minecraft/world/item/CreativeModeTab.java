// Stand-in for Minecraft's net.minecraft.world.item.CreativeModeTab, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item;

/** A creative tab is known by its ResourceKey (see CreativeModeTabs); its contents come from CreativeModeTabs.buildContents. */
public class CreativeModeTab {
    private final String name;

    public CreativeModeTab(String name) { this.name = name; }

    @Override
    public String toString() { return "CreativeModeTab[" + name + "]"; }
}
