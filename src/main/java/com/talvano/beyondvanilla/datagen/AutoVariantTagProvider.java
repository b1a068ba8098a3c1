/*
 * Generates block tags for the mod's vertical slabs, vertical stairs, corners and horizontal
 * corners. For each shape built from a vanilla slab or stair, it copies the vanilla tool and shape
 * tags that hold the source block. Tag membership is read from bundled copies of vanilla tag JSON
 * files on the classpath, not from the live registry, and nested vanilla tag references are
 * followed. Every tag that gets an entry goes into one set, along with the four shape tags. After
 * all blocks are added, a merge step appends hand-written entries from matching existing-tag files
 * into those same tags.
 */
package com.talvano.beyondvanilla.datagen;

import com.talvano.beyondvanilla.blocks.CornerRegistry;
import com.talvano.beyondvanilla.blocks.HorizontalCornerRegistry;
import com.talvano.beyondvanilla.blocks.VanillaVariantUtil;
import com.talvano.beyondvanilla.blocks.VerticalSlabRegistry;
import com.talvano.beyondvanilla.blocks.VerticalStairRegistry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricTagsProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.tags.TagAppender;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public class AutoVariantTagProvider extends FabricTagsProvider<Block> {

    private static final Gson GSON = new Gson();
    /**
     * Only these eleven tags are mirrored, and each is checked by its path alone, so
     * MINEABLE_WITH_PICKAXE is looked up as mineable/pickaxe.json under the reference folder.
     */
    private static final List<TagKey<Block>> VANILLA_TAGS = List.of(
            BlockTags.MINEABLE_WITH_PICKAXE,
            BlockTags.MINEABLE_WITH_AXE,
            BlockTags.MINEABLE_WITH_SHOVEL,
            BlockTags.MINEABLE_WITH_HOE,
            BlockTags.NEEDS_STONE_TOOL,
            BlockTags.NEEDS_IRON_TOOL,
            BlockTags.NEEDS_DIAMOND_TOOL,
            BlockTags.SLABS,
            BlockTags.STAIRS,
            BlockTags.WOODEN_SLABS,
            BlockTags.WOODEN_STAIRS
    );

    public AutoVariantTagProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registriesFuture) {
        super(output, Registries.BLOCK, registriesFuture);
    }

    /**
     * The id comes from the block registry, so the block must already be registered when tags are
     * generated.
     */
    private ResourceKey<Block> keyOf(Block block) {
        return ResourceKey.create(Registries.BLOCK, BuiltInRegistries.BLOCK.getKey(block));
    }

    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // Collects each tag id that received a generated entry, so the merge step knows which
        // existing-tag files to read.
        Set<Identifier> discoveredTags = new HashSet<>();

        // A vertical slab gets tags only when one is registered for the material and the reference
        // slabs tag lists its vanilla source, directly or through nested vanilla tags. Otherwise
        // it gets no tags, not even its shape tag.
        for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaSlabs()) {
            Block verticalSlab = VerticalSlabRegistry.VERTICAL_SLABS.get(variant.material());
            if (verticalSlab != null && isBlockInVanillaTag(variant.vanillaId(), "slabs")) {
                mirrorExactVanillaTags(verticalSlab, variant.vanillaId(), discoveredTags);
                builder(shapeTag("vertical_slabs")).add(keyOf(verticalSlab));
            }
        }

        for (VanillaVariantUtil.VanillaVariant variant : VanillaVariantUtil.vanillaStairs()) {
            // Computed once per stair variant, because this one check gates all three
            // stair-derived shapes below.
            boolean isValidVanillaStair = isBlockInVanillaTag(variant.vanillaId(), "stairs");

            Block verticalStairs = VerticalStairRegistry.VERTICAL_STAIRS.get(variant.material());
            if (verticalStairs != null && isValidVanillaStair) {
                mirrorExactVanillaTags(verticalStairs, variant.vanillaId(), discoveredTags);
                builder(shapeTag("vertical_stairs")).add(keyOf(verticalStairs));
            }

            Block corner = CornerRegistry.CORNERS.get(variant.material());
            if (corner != null && isValidVanillaStair) {
                mirrorExactVanillaTags(corner, variant.vanillaId(), discoveredTags);
                builder(shapeTag("corners")).add(keyOf(corner));
            }

            Block horizontalCorner = HorizontalCornerRegistry.CORNERS.get(variant.material());
            if (horizontalCorner != null && isValidVanillaStair) {
                mirrorExactVanillaTags(horizontalCorner, variant.vanillaId(), discoveredTags);
                builder(shapeTag("horizontal_corners")).add(keyOf(horizontalCorner));
            }
        }

        // Runs last because the set is complete only after all mirroring, and the merge appends to
        // tags filled above.
        mergeExistingJsonTags(discoveredTags);
    }

    /**
     * Each tag is tested with a fresh read of its reference file. For example, a source in
     * mineable/pickaxe and needs_stone_tool gives the custom block those two tags, and both ids go
     * into discoveredTags.
     */
    private void mirrorExactVanillaTags(Block customBlock, Identifier vanillaId, Set<Identifier> discoveredTags) {
        for (TagKey<Block> tagKey : VANILLA_TAGS) {
            String path = tagKey.location().getPath();
            if (isBlockInVanillaTag(vanillaId, path)) {
                discoveredTags.add(tagKey.location());
                builder(tagKey).add(keyOf(customBlock));
            }
        }
    }

    /**
     * Matches the full id string, such as minecraft:oak_slab, against plain entries and recurses
     * into #minecraft: references. A missing file, no values array, or any read or parse exception
     * yields false. Object entries are skipped, and references to other namespaces are not
     * followed.
     */
    private boolean isBlockInVanillaTag(Identifier vanillaId, String tagPath) {
        String resourcePath = "vanilla_reference/tags/block/" + tagPath + ".json";
        String searchTarget = vanillaId.toString();

        try (InputStream in = AutoVariantTagProvider.class.getClassLoader().getResourceAsStream(resourcePath)) {
            if (in == null) return false;

            JsonObject json = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            if (json == null || !json.has("values")) return false;

            JsonArray values = json.getAsJsonArray("values");
            for (JsonElement element : values) {
                if (!element.isJsonPrimitive()) continue;
                String entry = element.getAsString();
                if (entry.equals(searchTarget)) return true;

                // Example: if slabs.json lists #minecraft:wooden_slabs, the search continues in
                // wooden_slabs.json and returns true if the block is found there.
                if (entry.startsWith("#")) {
                    Identifier subTagId = Identifier.parse(entry.substring(1));
                    if ("minecraft".equals(subTagId.getNamespace())) {
                        if (isBlockInVanillaTag(vanillaId, subTagId.getPath())) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Unreadable or malformed tag files count as not containing the block
        }
        return false;
    }

    private static TagKey<Block> shapeTag(String path) {
        return TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("beyondvanilla", path));
    }

    private void mergeExistingJsonTags(Set<Identifier> distinctTags) {
        // The four shape tags are added unconditionally, so their existing-tag files are merged
        // even when no variant qualified.
        distinctTags.add(Identifier.fromNamespaceAndPath("beyondvanilla", "vertical_slabs"));
        distinctTags.add(Identifier.fromNamespaceAndPath("beyondvanilla", "vertical_stairs"));
        distinctTags.add(Identifier.fromNamespaceAndPath("beyondvanilla", "corners"));
        distinctTags.add(Identifier.fromNamespaceAndPath("beyondvanilla", "horizontal_corners"));

        distinctTags.forEach(tagId -> {
            String namespace = tagId.getNamespace();
            String path = tagId.getPath();

            // By default the file sits under a namespace folder, for example
            // minecraft:mineable/pickaxe maps to
            // .../block/minecraft/mineable/pickaxe.existing.json.
            String resourcePath = "data/beyondvanilla/existing/tags/block/" + namespace + "/" + path + ".existing.json";
            // For vanilla tags, a file directly under block/ with no namespace folder wins when
            // present. The probe stream only tests whether it exists.
            if ("minecraft".equals(namespace)) {
                InputStream testStream = AutoVariantTagProvider.class.getClassLoader().getResourceAsStream("data/beyondvanilla/existing/tags/block/" + path + ".existing.json");
                if (testStream != null) {
                    resourcePath = "data/beyondvanilla/existing/tags/block/" + path + ".existing.json";
                    try { testStream.close(); } catch (Exception ex) {}
                }
            }

            try (InputStream in = AutoVariantTagProvider.class.getClassLoader().getResourceAsStream(resourcePath)) {
                if (in == null) return;

                JsonObject json = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
                if (json == null || !json.has("values")) return;

                JsonArray values = json.getAsJsonArray("values");
                // File entries join the same tag that already holds the generated entries.
                TagAppender<Block> appender = builder(TagKey.create(Registries.BLOCK, tagId));

                for (JsonElement element : values) {
                    // Entries may be plain strings or objects with an "id"; an object marked
                    // "required": false stays optional. A "#" prefix adds a tag reference,
                    // anything else adds one block.
                    String entry = element.isJsonObject() ? element.getAsJsonObject().get("id").getAsString() : element.getAsString();
                    boolean optional = element.isJsonObject() && element.getAsJsonObject().has("required")
                            && !element.getAsJsonObject().get("required").getAsBoolean();

                    if (entry.startsWith("#")) {
                        TagKey<Block> tag = TagKey.create(Registries.BLOCK, Identifier.parse(entry.substring(1)));
                        if (optional) appender.addOptionalTag(tag); else appender.addTag(tag);
                    } else {
                        ResourceKey<Block> block = ResourceKey.create(Registries.BLOCK, Identifier.parse(entry));
                        if (optional) appender.addOptional(block); else appender.add(block);
                    }
                }
            } catch (Exception e) {
                // A failure stops only this tag's file. Entries appended before the failing one
                // stay, and the other tags still merge.
                System.err.println("BeyondVanilla: Failed to merge existing tag resource file " + resourcePath + ": " + e.getMessage());
            }
        });
    }
}
