/*
 * Generates block models for the mod's vertical slab, vertical stairs, corner and horizontal
 * corner blocks, for each vanilla slab or stair variant whose material has a registered
 * counterpart. Every model comes from a template whose parent is a beyondvanilla block model, with
 * only the ALL texture slot filled. The texture is read from a bundled copy of the vanilla block
 * model JSON on the classpath. If that fails, it falls back to the texture location derived from
 * the vanilla block's registry id. Item models are left empty.
 */
package com.talvano.beyondvanilla.datagen;

import com.talvano.beyondvanilla.blocks.CornerRegistry;
import com.talvano.beyondvanilla.blocks.HorizontalCornerRegistry;
import com.talvano.beyondvanilla.blocks.VanillaVariantUtil;
import com.talvano.beyondvanilla.blocks.VerticalSlabRegistry;
import com.talvano.beyondvanilla.blocks.VerticalStairRegistry;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.model.ModelTemplate;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TextureSlot;
import net.minecraft.client.resources.model.sprite.Material;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class AutoVariantModelProvider extends FabricModelProvider {
    public static final String MOD_ID = "beyondvanilla";

    private static final Gson GSON = new Gson();

    /**
     * Each root template uses beyondvanilla:block/<name> as its parent and has no suffix, so the
     * generated model takes the target block's own model id.
     */
    public static final ModelTemplate VERTICAL_SLAB = rootTemplate("vertical_slab");
    public static final ModelTemplate VERTICAL_STAIRS = rootTemplate("vertical_stairs");
    public static final ModelTemplate CORNER = rootTemplate("corner");
    public static final ModelTemplate HORIZONTAL_CORNER = rootTemplate("horizontal_corner");
    /**
     * The "_top" suffix writes a second model beside the plain horizontal corner model of the same
     * block, rather than overwriting it, and uses a separate parent.
     */
    public static final ModelTemplate HORIZONTAL_CORNER_TOP = rootTemplateVariant("horizontal_corner_top", "_top");

    public AutoVariantModelProvider(FabricPackOutput output) { super(output); }

    @Override
    public void generateBlockStateModels(BlockModelGenerators generator) {
        for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaSlabs()) {
            var vertical = VerticalSlabRegistry.VERTICAL_SLABS.get(variant.material());
            // Materials with no registered vertical slab are skipped, so that slab variant gets no
            // model at all.
            if (vertical == null) continue;

            TextureMapping textures = getActualBlockTexture(variant.vanillaId());
            VERTICAL_SLAB.create(vertical, textures, generator.modelOutput);
        }

        for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaStairs()) {
            // The texture is resolved once per stair variant and shared by up to four models.
            TextureMapping textures = getActualBlockTexture(variant.vanillaId());

            // Each shape is looked up on its own, so a material may have some shapes and lack
            // others.
            Block verticalStairs = VerticalStairRegistry.VERTICAL_STAIRS.get(variant.material());
            if (verticalStairs != null) {
                VERTICAL_STAIRS.create(verticalStairs, textures, generator.modelOutput);
            }

            Block corner = CornerRegistry.CORNERS.get(variant.material());
            if (corner != null) {
                CORNER.create(corner, textures, generator.modelOutput);
            }

            Block horizontalCorner = HorizontalCornerRegistry.CORNERS.get(variant.material());
            if (horizontalCorner != null) {
                HORIZONTAL_CORNER.create(horizontalCorner, textures, generator.modelOutput);
                // Both models share one texture mapping, and only the template suffix keeps their
                // ids apart.
                HORIZONTAL_CORNER_TOP.create(horizontalCorner, textures, generator.modelOutput);
            }
        }
    }

    @Override
    public void generateItemModels(ItemModelGenerators generator) {}

    @Override
    public String getName() { return "Beyond Vanilla Auto-Variant Models"; }

    /**
     * Returns a mapping with ALL set from the first concrete texture in the reference model, else
     * the registry-derived texture, else an empty mapping.
     */
    private static TextureMapping getActualBlockTexture(Identifier vanillaId) {
        TextureMapping textures = new TextureMapping();
        String pathName = vanillaId.getPath();

        // Waxed variants reuse the unwaxed reference file, so waxed_cut_copper_slab reads
        // cut_copper_slab.json.
        if (pathName.startsWith("waxed_")) {
            pathName = pathName.substring("waxed_".length());
        }

        // No leading slash, because ClassLoader.getResourceAsStream resolves names from the
        // classpath root.
        String resourcePath = "vanilla_reference/models/block/" + pathName + ".json";

        try (var in = AutoVariantModelProvider.class.getClassLoader().getResourceAsStream(resourcePath)) {
            if (in != null) {
                JsonObject json = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);

                if (json != null && json.has("textures")) {
                    JsonObject texturesJson = json.getAsJsonObject("textures");
                    // Keys are tried in this order, so a model defining bottom, top and side
                    // resolves to side, because side comes before bottom.
                    String[] possibleKeys = {"all", "side", "bottom", "top", "end", "texture"};

                    for (String key : possibleKeys) {
                        if (texturesJson.has(key)) {
                            String texturePath = texturesJson.get(key).getAsString();

                            // Values starting with # point at another slot of the same model, not
                            // at a texture id, so they are skipped and the next key is tried.
                            if (!texturePath.startsWith("#")) {
                                Identifier textureId = Identifier.parse(texturePath);

                                // The first concrete texture found is used for every face
                                textures.put(TextureSlot.ALL, new Material(textureId));
                                return textures;
                            }
                        }
                    }
                }
            } else {
                // A missing file only logs a message, and control falls through to the registry
                // fallback below.
                System.err.println("BeyondVanilla ModelGen: Reference file missing at src/main/resources/" + resourcePath);
            }
        } catch (Exception e) {
            System.err.println("BeyondVanilla ModelGen: Error reading reference file " + resourcePath + " -> " + e.getMessage());
        }

        // Reached when the file is missing, unreadable, has no textures object, or holds only #
        // references. getBlockTexture derives the location from the block's own registry id.
        Block vanillaBlock = BuiltInRegistries.BLOCK.getOptional(vanillaId).orElse(null);
        if (vanillaBlock != null) {
            return new TextureMapping().put(TextureSlot.ALL, TextureMapping.getBlockTexture(vanillaBlock));
        }

        // Only an id absent from the block registry gets here, and the mapping has no slot filled.
        return textures;
    }

    private static ModelTemplate rootTemplate(String parent) {
        return new ModelTemplate(
                Optional.of(Identifier.fromNamespaceAndPath(MOD_ID, "block/" + parent)),
                Optional.empty(),
                TextureSlot.ALL
        );
    }

    private static ModelTemplate rootTemplateVariant(String parent, String variantSuffix) {
        return new ModelTemplate(
                Optional.of(Identifier.fromNamespaceAndPath(MOD_ID, "block/" + parent)),
                Optional.of(variantSuffix),
                TextureSlot.ALL
        );
    }
}
