// Stand-in for Minecraft's net.minecraft.world.phys.AABB, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AABB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }
    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }


    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public AABB inflate(double d) { return inflate(d, d, d); }
    public AABB deflate(double d) { return inflate(-d); }
    public AABB move(double dx, double dy, double dz) { return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz); }
    public AABB move(Vec3 v) { return move(v.x, v.y, v.z); }
    public AABB move(BlockPos p) { return move(p.getX(), p.getY(), p.getZ()); }
    public AABB expandTowards(double x, double y, double z) {
        return new AABB(x < 0 ? minX + x : minX, y < 0 ? minY + y : minY, z < 0 ? minZ + z : minZ, x > 0 ? maxX + x : maxX, y > 0 ? maxY + y : maxY, z > 0 ? maxZ + z : maxZ);
    }
    public AABB expandTowards(Vec3 v) { return expandTowards(v.x, v.y, v.z); }
    public AABB minmax(AABB o) { return new AABB(Math.min(minX, o.minX), Math.min(minY, o.minY), Math.min(minZ, o.minZ), Math.max(maxX, o.maxX), Math.max(maxY, o.maxY), Math.max(maxZ, o.maxZ)); }
    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) { return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1; }
    public boolean intersects(AABB o) { return intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ); }
    public boolean contains(double x, double y, double z) { return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ; }
    public boolean contains(Vec3 v) { return contains(v.x, v.y, v.z); }
    public double getXsize() { return maxX - minX; }
    public double getYsize() { return maxY - minY; }
    public double getZsize() { return maxZ - minZ; }
    public double getSize() { return (getXsize() + getYsize() + getZsize()) / 3.0; }
    public double min(Direction.Axis a) { return a.choose(minX, minY, minZ); }
    public double max(Direction.Axis a) { return a.choose(maxX, maxY, maxZ); }
    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }

    /** The first point where the segment from..to enters this box (slab method), if any. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) { double[] t = clipT(from, to); return t == null ? Optional.empty() : Optional.of(from.lerp(to, t[0])); }

    /** {t, face index (Direction ordinal)} of the entry into this box along from..to, t in [0,1]; null when missed. */
    public double[] clipT(Vec3 from, Vec3 to) {
        double[] o = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] mn = {minX, minY, minZ}, mx = {maxX, maxY, maxZ};
        double tEnter = 0, tExit = 1; int face = -1;
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-12) { if (o[i] < mn[i] || o[i] > mx[i]) return null; continue; }
            double t1 = (mn[i] - o[i]) / d[i], t2 = (mx[i] - o[i]) / d[i];
            int f1 = d[i] > 0 ? NEG_FACE[i] : POS_FACE[i];
            if (t1 > t2) { double s = t1; t1 = t2; t2 = s; }
            if (t1 > tEnter) { tEnter = t1; face = f1; }
            tExit = Math.min(tExit, t2);
            if (tEnter > tExit) return null;
        }
        // A segment that starts inside the box gets a hit at t = 0 here, so clip() returns the
        // start point; Minecraft's AABB.clip gives no hit in that case.
        if (face < 0) { // start inside: face against the dominant direction
            face = Direction.getApproximateNearest(-d[0], -d[1], -d[2]).ordinal();
        }
        return new double[]{tEnter, face};
    }
    private static final int[] NEG_FACE = {Direction.WEST.ordinal(), Direction.DOWN.ordinal(), Direction.NORTH.ordinal()};
    private static final int[] POS_FACE = {Direction.EAST.ordinal(), Direction.UP.ordinal(), Direction.SOUTH.ordinal()};

    @Override public boolean equals(Object o) { return o instanceof AABB b && b.minX == minX && b.minY == minY && b.minZ == minZ && b.maxX == maxX && b.maxY == maxY && b.maxZ == maxZ; }
    @Override public int hashCode() { return java.util.Objects.hash(minX, minY, minZ, maxX, maxY, maxZ); }
    @Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + "] -> [" + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
