/*
 * Removes large fireballs that were marked as player-fired once they have lived 600 ticks.
 * markAsPlayerFireball records a fireball's UUID, and register hooks onWorldTick to the end of
 * every level tick. Each tick, that scan checks the age of the marked fireballs it finds and
 * discards those at or past the limit.
 */
package com.talvano.beyondvanilla;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.hurtingprojectile.LargeFireball;

public class FireballExpiryHandler {
    private static final Set<UUID> PLAYER_FIREBALLS = Collections.newSetFromMap(new WeakHashMap<>());

    public static void markAsPlayerFireball(UUID uuid) {
        PLAYER_FIREBALLS.add(uuid);
    }

    public static void register() {
        ServerTickEvents.END_LEVEL_TICK.register(FireballExpiryHandler::onWorldTick);
    }

    private static void onWorldTick(ServerLevel level) {
        List<LargeFireball> toDiscard = new ArrayList<>();

        for (Entity entity : level.getAllEntities()) {
            if (!(entity instanceof LargeFireball fireball)) continue;
            if (!PLAYER_FIREBALLS.contains(fireball.getUUID())) continue;

            // 600 ticks = 30 seconds
            if (fireball.tickCount >= 600) {
                toDiscard.add(fireball);
            }
        }

        // Discarding happens in a second loop so that the level's entity collection is not changed
        // while getAllEntities is being walked.
        for (LargeFireball fireball : toDiscard) {
            fireball.discard();
        }
    }
}
