// Stand-in for Minecraft's net.minecraft.network.protocol.Packet, written for this mod from its callers; not Mojang's code.
package net.minecraft.network.protocol;

/** A message to a client; the stand-in's packets are records of what would be sent. */
public interface Packet<T> {
}
