/*
 * Defines the enderite tool material as a static constant, built when the class loads; the empty
 * initialize forces that load.
 */
package com.talvano.beyondvanilla;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ToolMaterial;

public class ModToolMaterials {

    public static final ToolMaterial ENDERITE_TOOL_MATERIAL = new ToolMaterial(
            TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(Main.MODID, "empty")),
            3046,
            10.0F,
            7.0F,
            20,
            TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath(Main.MODID, "enderite_ingot"))
    );

    public static void initialize() {
    }
}
