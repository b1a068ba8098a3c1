// Stand-in for Minecraft's net.minecraft.world.level.storage.ValueOutput, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putInt(String key, int value);
    void putLong(String key, long value);
    void putFloat(String key, float value);
    void putDouble(String key, double value);
    void putBoolean(String key, boolean value);
    void putString(String key, String value);
    ValueOutput child(String key);
    void discard(String key);
}
