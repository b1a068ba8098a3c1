// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;

/**
 * Keeps only mirror, rotation and pivot; Minecraft's class also carries entity, bounding-box and
 * processor settings.
 */
public class StructurePlaceSettings {
    private Mirror mirror = Mirror.NONE;
    private Rotation rotation = Rotation.NONE;
    private BlockPos rotationPivot = BlockPos.ZERO;

    public StructurePlaceSettings setMirror(Mirror m) { mirror = m; return this; }
    public StructurePlaceSettings setRotation(Rotation r) { rotation = r; return this; }
    public StructurePlaceSettings setRotationPivot(BlockPos p) { rotationPivot = p; return this; }
    public Mirror getMirror() { return mirror; }
    public Rotation getRotation() { return rotation; }
    public BlockPos getRotationPivot() { return rotationPivot; }
}
