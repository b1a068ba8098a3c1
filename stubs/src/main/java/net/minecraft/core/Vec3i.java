// Stand-in for Minecraft's net.minecraft.core.Vec3i, written for this mod from its callers; not Mojang's code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;

/**
 * In this stub CODEC encodes [x, y, z] as a list of ints. Minecraft's reads an int stream, which
 * NBT keeps as an int array.
 */
public class Vec3i implements Comparable<Vec3i> {
    public static final Vec3i ZERO = new Vec3i(0, 0, 0);
    /** [x, y, z] as a list of three ints. */
    public static final Codec<Vec3i> CODEC = Codec.INT.listOf().comapFlatMap(
            l -> l.size() == 3 ? DataResult.success(new Vec3i(l.get(0), l.get(1), l.get(2))) : DataResult.error(() -> "Vec3i needs 3 ints, got " + l),
            v -> List.of(v.getX(), v.getY(), v.getZ()));
    protected int x, y, z;

    public Vec3i(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** CODEC, each axis limited to [-max, max]. */
    public static Codec<Vec3i> offsetCodec(int max) {
        return CODEC.validate(v -> Math.abs(v.getX()) <= max && Math.abs(v.getY()) <= max && Math.abs(v.getZ()) <= max
                ? DataResult.success(v) : DataResult.error(() -> "Position out of range, expected at most " + max + ": " + v));
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    public int get(Direction.Axis axis) { return axis.choose(x, y, z); }
    /**
     * This always returns a new Vec3i, so for a zero offset the result is never the same object.
     * Minecraft's Vec3i returns itself then, and multiply returns itself for a factor of 1.
     */
    public Vec3i offset(int dx, int dy, int dz) { return new Vec3i(x + dx, y + dy, z + dz); }
    public Vec3i offset(Vec3i o) { return offset(o.x, o.y, o.z); }
    public Vec3i multiply(int f) { return new Vec3i(x * f, y * f, z * f); }
    public Vec3i relative(Direction d, int n) { return offset(d.getStepX() * n, d.getStepY() * n, d.getStepZ() * n); }
    public Vec3i above() { return relative(Direction.UP, 1); }
    public Vec3i below() { return relative(Direction.DOWN, 1); }
    public double distSqr(Vec3i o) { double dx = x - o.x, dy = y - o.y, dz = z - o.z; return dx * dx + dy * dy + dz * dz; }
    public boolean closerThan(Vec3i o, double d) { return distSqr(o) < d * d; }

    @Override public boolean equals(Object o) { return o instanceof Vec3i v && v.x == x && v.y == y && v.z == z; }
    @Override public int hashCode() { return (y + z * 31) * 31 + x; }
    @Override public int compareTo(Vec3i o) { return y != o.y ? Integer.compare(y, o.y) : z != o.z ? Integer.compare(z, o.z) : Integer.compare(x, o.x); }
    @Override public String toString() { return getClass().getSimpleName() + "{x=" + x + ", y=" + y + ", z=" + z + "}"; }
}
