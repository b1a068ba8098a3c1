// Stand-in for Minecraft's net.minecraft.sounds.SoundSource, written for this mod from its callers; not Mojang's code.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE, UI;
    public String getName() { return name().toLowerCase(java.util.Locale.ROOT); }
}
