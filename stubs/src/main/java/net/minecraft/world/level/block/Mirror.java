// Stand-in for Minecraft's net.minecraft.world.level.block.Mirror, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

/** LEFT_RIGHT flips north/south, FRONT_BACK flips east/west. */
public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK;

    public Rotation getRotation(Direction d) {
        Direction.Axis a = d.getAxis();
        return (this == LEFT_RIGHT && a == Direction.Axis.Z) || (this == FRONT_BACK && a == Direction.Axis.X) ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
    public Direction mirror(Direction d) {
        return getRotation(d) == Rotation.CLOCKWISE_180 ? d.getOpposite() : d;
    }
}
