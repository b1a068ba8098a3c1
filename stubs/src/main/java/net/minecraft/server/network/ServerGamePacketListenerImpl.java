// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl, written for this mod from its callers; not Mojang's code.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** A player's connection: every packet sent to it is kept, in order, in {@link #sent}. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public void send(Packet<?> packet) { sent.add(packet); }

    public ServerPlayer getPlayer() { return player; }

    /** The packets of one class sent so far, in order. */
    public <T extends Packet<?>> List<T> sent(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Packet<?> p : sent) if (type.isInstance(p)) out.add(type.cast(p));
        return out;
    }
}
