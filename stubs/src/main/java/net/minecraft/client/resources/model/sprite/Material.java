// Stand-in for Minecraft's net.minecraft.client.resources.model.sprite.Material, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.resources.Identifier;

/** A texture reference, written into a model's "textures" as its id. */
public record Material(Identifier texture) {
    @Override
    public String toString() { return texture.toString(); }
}
