// Stand-in for Minecraft's net.minecraft.client.data.models.model.ModelTemplate, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.data.models.model;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

/** A model with a parent and required texture slots; create() writes one model JSON to the output. */
public class ModelTemplate {
    private final Optional<Identifier> parent;
    private final Optional<String> suffix;
    private final List<TextureSlot> requiredSlots;

    public ModelTemplate(Optional<Identifier> parent, Optional<String> suffix, TextureSlot... requiredSlots) {
        this.parent = parent;
        this.suffix = suffix;
        this.requiredSlots = List.of(requiredSlots);
    }

    public Identifier create(Block block, TextureMapping textures, BiConsumer<Identifier, JsonObject> output) {
        return create(ModelLocationUtils.getModelLocation(block, suffix.orElse("")), textures, output);
    }

    public Identifier create(Identifier location, TextureMapping textures, BiConsumer<Identifier, JsonObject> output) {
        JsonObject json = new JsonObject();
        parent.ifPresent(p -> json.addProperty("parent", p.toString()));
        JsonObject tex = new JsonObject();
        for (TextureSlot slot : requiredSlots) {
            // Only the slot's own entry is checked here. Minecraft's TextureMapping.get falls back
            // through the slot's parent slots, and it throws by itself when none of them is set.
            if (textures.get(slot) == null) throw new IllegalStateException("Missing texture slot " + slot.id() + " for model " + location);
            tex.addProperty(slot.id(), textures.get(slot).toString());
        }
        if (tex.size() > 0) json.add("textures", tex);
        output.accept(location, json);
        return location;
    }
}
