// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayer, written for this mod from its callers; not Mojang's code.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/**
 * A player on the server: its connection keeps the packets sent to it; gameMode drives item use, use on a block
 * and attacks with the Fabric callbacks first. Creative/spectator are set with setCreative/setSpectator. Its motion
 * does not move it (the client would); it is sent as a motion packet when hurtMarked.
 */
public class ServerPlayer extends Player {
    private final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode;
    private boolean creative, spectator;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this);
        this.gameMode = new ServerPlayerGameMode(this);
        var spawn = level.getSharedSpawnPos();
        snapTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
    }

    public MinecraftServer getServer() { return server; }
    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    @Override public boolean isCreative() { return creative; }
    @Override public boolean isSpectator() { return spectator; }

    /** The client moves a player: the server only sends its motion (a ClientboundSetEntityMotionPacket after a tick that ends hurtMarked). */
    @Override
    protected void travel() { }

    @Override
    public void tick() {
        super.tick();
        if (hurtMarked) {
            hurtMarked = false;
            connection.send(new ClientboundSetEntityMotionPacket(this));
        }
    }

    /** Creative: instabuild, mayfly and invulnerable on; survival: off (flying stops). */
    public void setCreative(boolean creative) {
        this.creative = creative;
        getAbilities().instabuild = creative;
        getAbilities().invulnerable = creative;
        getAbilities().mayfly = creative;
        if (!creative) getAbilities().flying = false;
        onUpdateAbilities();
    }

    public void setSpectator(boolean spectator) { this.spectator = spectator; }

    /** Action-bar text goes out as a ClientboundSetActionBarTextPacket, chat as a ClientboundSystemChatPacket. */
    public void displayClientMessage(Component message, boolean actionBar) {
        connection.send(actionBar ? new ClientboundSetActionBarTextPacket(message) : new ClientboundSystemChatPacket(message, false));
    }

    public void sendSystemMessage(Component message) { connection.send(new ClientboundSystemChatPacket(message, false)); }
}
