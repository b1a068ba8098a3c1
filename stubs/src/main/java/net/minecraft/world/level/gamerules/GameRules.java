// Stand-in for Minecraft's net.minecraft.world.level.gamerules.GameRules, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.gamerules;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.MinecraftServer;

/** One server's game rule values; a rule never set has its default. */
public class GameRules {
    public static final GameRule<Boolean> MOB_GRIEFING = new GameRule<>("mob_griefing", true);

    private final Map<GameRule<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(GameRule<T> rule) { return (T) values.getOrDefault(rule, rule.defaultValue()); }

    public <T> void set(GameRule<T> rule, T value, MinecraftServer server) { values.put(rule, value); }
}
