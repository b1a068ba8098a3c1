// Stand-in for Minecraft's net.minecraft.world.phys.shapes.Shapes, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));
    private Shapes() {}

    public static VoxelShape empty() { return EMPTY; }
    public static VoxelShape block() { return BLOCK; }
    public static VoxelShape box(double x0, double y0, double z0, double x1, double y1, double z1) {
        if (x0 > x1 || y0 > y1 || z0 > z1) throw new IllegalArgumentException("The min values need to be smaller or equals to the max values");
        return create(new AABB(x0, y0, z0, x1, y1, z1));
    }
    public static VoxelShape create(AABB box) { return box.getXsize() <= 0 || box.getYsize() <= 0 || box.getZsize() <= 0 ? EMPTY : new VoxelShape(List.of(box)); }
    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        List<AABB> all = new ArrayList<>(first.toAabbs());
        for (VoxelShape s : others) all.addAll(s.toAabbs());
        // Boxes are kept as given, overlaps and all; Minecraft's Shapes.or merges them into one
        // voxel grid.
        return new VoxelShape(all);
    }
}
