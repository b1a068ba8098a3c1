// Stand-in for Minecraft's net.minecraft.data.PackOutput, written for this mod from its callers; not Mojang's code.
package net.minecraft.data;

import java.nio.file.Path;
import net.minecraft.resources.Identifier;

public class PackOutput {
    public enum Target { DATA_PACK, RESOURCE_PACK }

    private final Path root;

    public PackOutput(Path root) { this.root = root; }

    public Path getOutputFolder() { return root; }

    /** root/(data|assets)/namespace/kind/path.json */
    public Path json(Target target, String kind, Identifier id) {
        return root.resolve(target == Target.DATA_PACK ? "data" : "assets").resolve(id.getNamespace()).resolve(kind).resolve(id.getPath() + ".json");
    }
}
