// Stand-in for Minecraft's net.minecraft.world.inventory.DataSlot, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.inventory;

/** An int a menu shares with its screen. */
public abstract class DataSlot {
    public abstract int get();

    public abstract void set(int value);

    public static DataSlot standalone() {
        return new DataSlot() {
            private int value;

            @Override public int get() { return value; }
            @Override public void set(int v) { value = v; }
        };
    }
}
