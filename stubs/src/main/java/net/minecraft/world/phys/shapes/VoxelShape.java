// Stand-in for Minecraft's net.minecraft.world.phys.shapes.VoxelShape, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/** A shape as a list of boxes in block-local coordinates (0..1). */
public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }
    public boolean isEmpty() { return boxes.isEmpty(); }
    public AABB bounds() {
        if (boxes.isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape.");
        AABB b = boxes.get(0);
        for (AABB o : boxes) b = b.minmax(o);
        return b;
    }
    public double min(Direction.Axis a) { return isEmpty() ? Double.POSITIVE_INFINITY : bounds().min(a); }
    public double max(Direction.Axis a) { return isEmpty() ? Double.NEGATIVE_INFINITY : bounds().max(a); }
    public VoxelShape move(double x, double y, double z) {
        List<AABB> out = new ArrayList<>();
        for (AABB b : boxes) out.add(b.move(x, y, z));
        return new VoxelShape(out);
    }
    /** Whether any box contains the block-local point. */
    public boolean contains(double x, double y, double z) { for (AABB b : boxes) if (b.contains(x, y, z)) return true; return false; }

    /** The nearest hit of the segment from..to (world coordinates) on this shape placed at pos, or null. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        double bestT = Double.MAX_VALUE; int bestFace = -1;
        for (AABB b : boxes) {
            double[] t = b.move(pos).clipT(from, to);
            if (t != null && t[0] < bestT) { bestT = t[0]; bestFace = (int) t[1]; }
        }
        if (bestFace < 0) return null;
        Vec3 at = from.lerp(to, bestT);
        return new BlockHitResult(at, Direction.values()[bestFace], pos, bestT == 0 && contains(from.x - pos.getX(), from.y - pos.getY(), from.z - pos.getZ()));
    }
    @Override public boolean equals(Object o) { return o instanceof VoxelShape v && v.boxes.equals(boxes); }
    @Override public int hashCode() { return boxes.hashCode(); }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
