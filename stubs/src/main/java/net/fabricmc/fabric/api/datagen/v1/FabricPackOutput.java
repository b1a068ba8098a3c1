// Stand-in for Fabric API's net.fabricmc.fabric.api.datagen.v1.FabricPackOutput, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;
import net.minecraft.data.PackOutput;

public class FabricPackOutput extends PackOutput {
    private final String modId;

    public FabricPackOutput(String modId, Path root) {
        super(root);
        this.modId = modId;
    }

    public String getModId() { return modId; }
}
