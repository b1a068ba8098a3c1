/*
 * Builds the single list structure feature with its config codec and registers it as
 * beyondvanilla:list_structure.
 */
package com.talvano.beyondvanilla.worldgen.feature;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.feature.Feature;

public class ModFeatures {
    public static final Feature<ListStructureFeatureConfig> LIST_STRUCTURE = new ListStructureFeature(ListStructureFeatureConfig.CODEC);

    /**
     * The instance exists from class load but enters the feature registry only when this runs.
     */
    public static void register() {
        Registry.register(BuiltInRegistries.FEATURE, Identifier.fromNamespaceAndPath("beyondvanilla", "list_structure"), LIST_STRUCTURE);
    }
}
