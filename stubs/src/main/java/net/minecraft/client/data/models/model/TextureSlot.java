// Stand-in for Minecraft's net.minecraft.client.data.models.model.TextureSlot, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.data.models.model;

public record TextureSlot(String id) {
    public static final TextureSlot ALL = new TextureSlot("all");
}
