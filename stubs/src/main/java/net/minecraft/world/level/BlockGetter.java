// Stand-in for Minecraft's net.minecraft.world.level.BlockGetter, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    /**
     * Build height is fixed at -64 to 319 here, so getHeight gives 384, while a real Minecraft
     * level takes these bounds from its dimension.
     */
    default int getMinY() { return -64; }
    default int getMaxY() { return 319; }
    default int getHeight() { return getMaxY() - getMinY() + 1; }
    default boolean isOutsideBuildHeight(int y) { return y < getMinY() || y > getMaxY(); }

    /** Steps block by block along the ray and tests each block's shape (and fluid, if the context picks it); the nearest hit wins. */
    default BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        double dx = to.x - from.x, dy = to.y - from.y, dz = to.z - from.z;
        int x = (int) Math.floor(from.x), y = (int) Math.floor(from.y), z = (int) Math.floor(from.z);
        int sx = (int) Math.signum(dx), sy = (int) Math.signum(dy), sz = (int) Math.signum(dz);
        double tdx = sx == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dx), tdy = sy == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dy),
                tdz = sz == 0 ? Double.MAX_VALUE : Math.abs(1.0 / dz);
        double tx = sx == 0 ? Double.MAX_VALUE : tdx * (sx > 0 ? 1 - (from.x - x) : from.x - x);
        double ty = sy == 0 ? Double.MAX_VALUE : tdy * (sy > 0 ? 1 - (from.y - y) : from.y - y);
        double tz = sz == 0 ? Double.MAX_VALUE : tdz * (sz > 0 ? 1 - (from.z - z) : from.z - z);
        // The walk stops after 100000 blocks and then reports a miss at the end point, while
        // Minecraft's clip has no step limit.
        for (int guard = 0; guard < 100000; guard++) {
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = getBlockState(pos);
            // Only the shape that the context picks is tested, while Minecraft's clip also checks
            // a block's interaction shape, which this stub skips.
            BlockHitResult hit = ClipHelper.clipShape(ctx.getBlockShape(state, this, pos), from, to, pos);
            FluidState fluid = getFluidState(pos);
            if (ctx.canPick(fluid)) {
                BlockHitResult fh = ClipHelper.clipBox(new AABB(0, 0, 0, 1, fluid.getHeight(), 1), from, to, pos);
                if (fh != null && (hit == null || from.distanceToSqr(fh.getLocation()) < from.distanceToSqr(hit.getLocation()))) hit = fh;
            }
            if (hit != null) return hit;
            if (tx > 1 && ty > 1 && tz > 1) break;
            if (tx < ty && tx < tz) { x += sx; tx += tdx; }
            else if (ty < tz) { y += sy; ty += tdy; }
            else { z += sz; tz += tdz; }
        }
        return BlockHitResult.miss(to, ClipHelper.nearest(-dx, -dy, -dz), BlockPos.containing(to.x, to.y, to.z));
    }

    final class ClipHelper {
        private ClipHelper() {}

        static Direction nearest(double x, double y, double z) {
            double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
            if (ax >= ay && ax >= az) return x >= 0 ? Direction.EAST : Direction.WEST;
            if (ay >= az) return y >= 0 ? Direction.UP : Direction.DOWN;
            return z >= 0 ? Direction.SOUTH : Direction.NORTH;
        }

        static BlockHitResult clipShape(VoxelShape shape, Vec3 from, Vec3 to, BlockPos pos) {
            BlockHitResult best = null;
            double bestD = Double.MAX_VALUE;
            for (AABB box : shape.toAabbs()) {
                BlockHitResult h = clipBox(box, from, to, pos);
                if (h != null && from.distanceToSqr(h.getLocation()) < bestD) { best = h; bestD = from.distanceToSqr(h.getLocation()); }
            }
            return best;
        }

        /** Slab test of the segment against the box (local to pos); the face is the one the ray enters through. */
        static BlockHitResult clipBox(AABB local, Vec3 from, Vec3 to, BlockPos pos) {
            double[] min = {local.minX + pos.getX(), local.minY + pos.getY(), local.minZ + pos.getZ()};
            double[] max = {local.maxX + pos.getX(), local.maxY + pos.getY(), local.maxZ + pos.getZ()};
            double[] o = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
            double tmin = 0, tmax = 1;
            int axis = -1;
            for (int i = 0; i < 3; i++) {
                if (Math.abs(d[i]) < 1e-12) {
                    if (o[i] < min[i] || o[i] > max[i]) return null;
                    continue;
                }
                double t1 = (min[i] - o[i]) / d[i], t2 = (max[i] - o[i]) / d[i];
                if (t1 > t2) { double t = t1; t1 = t2; t2 = t; }
                if (t1 > tmin) { tmin = t1; axis = i; }
                tmax = Math.min(tmax, t2);
                if (tmin > tmax) return null;
            }
            Vec3 at = new Vec3(o[0] + d[0] * tmin, o[1] + d[1] * tmin, o[2] + d[2] * tmin);
            if (axis < 0) return new BlockHitResult(at, nearest(-d[0], -d[1], -d[2]), pos, true);
            Direction face = switch (axis) {
                case 0 -> d[0] > 0 ? Direction.WEST : Direction.EAST;
                case 1 -> d[1] > 0 ? Direction.DOWN : Direction.UP;
                default -> d[2] > 0 ? Direction.NORTH : Direction.SOUTH;
            };
            return new BlockHitResult(at, face, pos, false);
        }
    }
}
