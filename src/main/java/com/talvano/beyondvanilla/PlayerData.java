/*
 * One player's movement snapshot, rebuilt each tick by Main.onServerTick.
 */
package com.talvano.beyondvanilla;

import net.minecraft.world.phys.Vec3;

public class PlayerData {
    public int momentum = 0;
    public Vec3 lastPos = null;
    public Vec3 currentPos = null;

}
