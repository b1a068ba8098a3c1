// Stand-in for Minecraft's net.minecraft.server.MinecraftServer, written for this mod from its callers; not Mojang's code.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;

/** Holds the levels by key and the player list; start/tickServer/stop fire the Fabric lifecycle and tick events. */
public class MinecraftServer {
    /**
     * A server here has only the levels passed to the constructor. Without Level.OVERWORLD among
     * them, overworld() gives null and addPlayer fails, whereas a real server always has an
     * overworld.
     */
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final GameRules gameRules = new GameRules();
    private int tickCount;
    private boolean running;

    /** Creates one ServerLevel per key, in order (the first is the overworld). */
    public MinecraftServer(Collection<ResourceKey<Level>> dimensions) {
        for (ResourceKey<Level> key : dimensions) levels.put(key, new ServerLevel(this, key));
    }

    public GameRules getGameRules() { return gameRules; }

    public void start() {
        ServerLifecycleEvents.SERVER_STARTING.invoker().onServerStarting(this);
        running = true;
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    /**
     * Stopping here saves no players or levels, unlike a real server. It only fires the stop
     * events around disconnecting each player.
     */
    public void stop() {
        if (!running) return;
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(this);
        for (ServerPlayer player : new ArrayList<>(playerList.getPlayers())) playerList.remove(player);
        running = false;
        ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(this);
    }

    public void tickServer() {
        tickCount++;
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            ServerTickEvents.START_LEVEL_TICK.invoker().onStartTick(level);
            level.tick();
            ServerTickEvents.END_LEVEL_TICK.invoker().onEndTick(level);
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void runTicks(int ticks) {
        for (int i = 0; i < ticks; i++) tickServer();
    }

    /** Makes a ServerPlayer in the overworld and places it (fires JOIN). */
    public ServerPlayer addPlayer(String name) {
        ServerPlayer player = new ServerPlayer(this, overworld(), name);
        playerList.placeNewPlayer(player);
        return player;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }

    public boolean isRunning() {
        return running;
    }
}
