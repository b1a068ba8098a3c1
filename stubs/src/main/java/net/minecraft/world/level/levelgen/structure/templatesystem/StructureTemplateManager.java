// Stand-in for Minecraft's net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;

/** Structure templates by id (registered by code; no template files are read). */
public class StructureTemplateManager {
    private final Map<Identifier, StructureTemplate> templates = new HashMap<>();

    public Optional<StructureTemplate> get(Identifier id) { return Optional.ofNullable(templates.get(id)); }
    public void register(Identifier id, StructureTemplate template) { templates.put(id, template); }
    public boolean remove(Identifier id) { return templates.remove(id) != null; }
}
