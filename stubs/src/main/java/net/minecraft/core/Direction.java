// Stand-in for Minecraft's net.minecraft.core.Direction, written for this mod from its callers; not Mojang's code.
package net.minecraft.core;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.phys.Vec3;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int stepX, stepY, stepZ;
    Direction(int x, int y, int z) { stepX = x; stepY = y; stepZ = z; }

    public int getStepX() { return stepX; }
    public int getStepY() { return stepY; }
    public int getStepZ() { return stepZ; }
    public Axis getAxis() { return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z; }
    public AxisDirection getAxisDirection() { return stepX + stepY + stepZ > 0 ? AxisDirection.POSITIVE : AxisDirection.NEGATIVE; }
    public Direction getOpposite() { return values()[ordinal() ^ 1]; }
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> throw new IllegalStateException("No clockwise of " + this); }; }
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
    @Override public String getSerializedName() { return getName(); }
    @Override public String toString() { return getName(); }

    /**
     * Negative input uses floor modulo, so -1 gives EAST; Minecraft takes the absolute remainder,
     * giving WEST. fromYRot masks with & 3 first, so it gets the same result in both.
     */
    public static Direction from2DDataValue(int i) { return switch (Math.floorMod(i, 4)) { case 0 -> SOUTH; case 1 -> WEST; case 2 -> NORTH; default -> EAST; }; }
    public static Direction fromYRot(double yRot) { return from2DDataValue((int) Math.floor(yRot / 90.0 + 0.5) & 3); }
    /** The direction whose unit vector is closest to (x, y, z). */
    public static Direction getApproximateNearest(double x, double y, double z) {
        // For a zero vector every dot is 0, which beats negative infinity at DOWN, so DOWN is
        // returned; Minecraft starts from Float.MIN_VALUE and returns NORTH there.
        Direction best = NORTH; double bestDot = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) { double dot = x * d.stepX + y * d.stepY + z * d.stepZ; if (dot > bestDot) { bestDot = dot; best = d; } }
        return best;
    }
    public static Direction getApproximateNearest(Vec3 v) { return getApproximateNearest(v.x, v.y, v.z); }
    /** The directions ordered by how close they are to a look of the given rotations (degrees), as a player facing them sees it. */
    public static Direction[] orderedByNearest(float xRot, float yRot) {
        double yr = Math.toRadians(yRot), xr = Math.toRadians(xRot);
        double lx = -Math.sin(yr) * Math.cos(xr), ly = -Math.sin(xr), lz = Math.cos(yr) * Math.cos(xr);
        Direction[] out = values().clone();
        java.util.Arrays.sort(out, (a, b) -> Double.compare(b.stepX * lx + b.stepY * ly + b.stepZ * lz, a.stepX * lx + a.stepY * ly + a.stepZ * lz));
        return out;
    }

    public enum AxisDirection { POSITIVE, NEGATIVE }

    public enum Axis implements StringRepresentable {
        X, Y, Z;
        public int choose(int x, int y, int z) { return this == X ? x : this == Y ? y : z; }
        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
        public String getName() { return name().toLowerCase(Locale.ROOT); }
        @Override public String getSerializedName() { return getName(); }
        @Override public String toString() { return getName(); }
    }

    public enum Plane implements Iterable<Direction> {
        HORIZONTAL(NORTH, EAST, SOUTH, WEST), VERTICAL(UP, DOWN);
        private final List<Direction> faces;
        Plane(Direction... faces) { this.faces = List.of(faces); }
        public boolean test(Direction d) { return d != null && faces.contains(d); }
        public Iterator<Direction> iterator() { return faces.iterator(); }
        public java.util.stream.Stream<Direction> stream() { return faces.stream(); }
    }
}
