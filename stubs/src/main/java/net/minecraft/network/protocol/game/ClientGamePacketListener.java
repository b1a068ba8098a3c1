// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener, written for this mod from its callers; not Mojang's code.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
