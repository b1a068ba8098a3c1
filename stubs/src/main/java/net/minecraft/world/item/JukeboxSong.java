// Stand-in for Minecraft's net.minecraft.world.item.JukeboxSong, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;

public record JukeboxSong(Holder<SoundEvent> soundEvent, Component description, float lengthInSeconds, int comparatorOutput) { }
