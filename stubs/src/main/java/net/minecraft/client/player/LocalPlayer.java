// Stand-in for Minecraft's net.minecraft.client.player.LocalPlayer, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** The player of this client, living in its ClientLevel. */
public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, String name) { super(level, name); }

    @Override
    public boolean isCreative() { return getAbilities().instabuild; }
}
