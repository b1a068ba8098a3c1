// Stand-in for Minecraft's net.minecraft.client.Minecraft, written for this mod from its callers; not Mojang's code.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The client: created on first getInstance(), already joined to an overworld ClientLevel with a LocalPlayer. */
public class Minecraft {
    private static Minecraft instance;
    public ClientLevel level;
    public LocalPlayer player;
    public final GameRenderer gameRenderer = new GameRenderer();

    private Minecraft() {}

    public static synchronized Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
            instance.joinLevel(Level.OVERWORLD);
        }
        return instance;
    }

    /** Replaces the level with a fresh one of that dimension holding a new local player. */
    public LocalPlayer joinLevel(ResourceKey<Level> dimension) {
        level = new ClientLevel(dimension);
        player = new LocalPlayer(level, "Player");
        level.addFreshEntity(player);
        return player;
    }

    /** Leaves the level: no level and no local player until the next joinLevel. */
    public void disconnect() {
        level = null;
        player = null;
    }
}
