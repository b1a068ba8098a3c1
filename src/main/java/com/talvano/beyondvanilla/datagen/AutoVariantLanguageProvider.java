/*
 * Produces the en_us language entries. It first merges a hand-written translation file from the
 * classpath, then names every generated slab, stair, corner and horizontal corner. Each name is
 * built from the material id by displayName plus a fixed family suffix. Materials with no
 * registered block get no entry.
 */
package com.talvano.beyondvanilla.datagen;

import com.talvano.beyondvanilla.blocks.CornerRegistry;
import com.talvano.beyondvanilla.blocks.HorizontalCornerRegistry;
import com.talvano.beyondvanilla.blocks.VanillaVariantUtil;
import com.talvano.beyondvanilla.blocks.VerticalSlabRegistry;
import com.talvano.beyondvanilla.blocks.VerticalStairRegistry;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.block.Block;

public class AutoVariantLanguageProvider extends FabricLanguageProvider {
    public AutoVariantLanguageProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registryLookup) {
        super(output, "en_us", registryLookup);
    }

    @Override
    public void generateTranslations(HolderLookup.Provider registries, TranslationBuilder translationBuilder) {
        // Include existing manual translations
        try {
            // getResource returns null when the file is absent, and the exception that follows
            // lands in the catch. Generation then goes on with only the generated names.
            Path existingFilePath = Paths.get(
                this.getClass().getClassLoader().getResource("assets/beyondvanilla/lang/en_us.existing.json").toURI()
            );
            translationBuilder.add(existingFilePath);
        } catch (Exception e) {
            System.err.println("Could not load manual translations from en_us.existing.json: " + e.getMessage());
        }

        // Add translations for all generated blocks
        for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaSlabs()) {
            Block slab = VerticalSlabRegistry.VERTICAL_SLABS.get(variant.material());

            if (slab != null) {
                translationBuilder.add(slab, displayName(variant.material()) + " Vertical Slab");
            }
        }

        for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaStairs()) {
            // Built once per variant and reused for all three families of that material.
            String name = displayName(variant.material());
            Block stairs = VerticalStairRegistry.VERTICAL_STAIRS.get(variant.material());

            if (stairs != null) {
                translationBuilder.add(stairs, name + " Vertical Stairs");
            }

            Block corner = CornerRegistry.CORNERS.get(variant.material());
            if (corner != null) {
                translationBuilder.add(corner, name + " Corner");
            }

            Block horizontalCorner = HorizontalCornerRegistry.CORNERS.get(variant.material());
            if (horizontalCorner != null) {
                translationBuilder.add(horizontalCorner, name + " Horizontal Corner");
            }
        }
    }

    /**
     * Splits the id on underscores, upper-cases the first letter of each piece and joins them with
     * single spaces. Example: "polished_blackstone_brick" gives "Polished Blackstone Brick".
     */
    private static String displayName(String material) {
        String[] parts = material.split("_");
        StringBuilder result = new StringBuilder();

        for (String part : parts) {
            // Empty pieces from a leading, trailing or doubled underscore are skipped, so "a__b"
            // gives "A B" with no extra spaces. An empty material gives an empty name.
            if (!part.isEmpty()) {
                if (!result.isEmpty()) {
                    result.append(' ');
                }

                result.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }

        return result.toString();
    }
}
