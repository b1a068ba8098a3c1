/*
 * Registers the mod's custom item data component types in the built-in registry as static
 * constants, so they exist as soon as the class loads. initialize is empty, and calling it only
 * triggers that load. Four types hold integers, and one holds the power-enchantment string id that
 * Main's attack and use callbacks read.
 */
package com.talvano.beyondvanilla;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class ModComponents {
    /**
     * persistent with Codec.INT saves the value with the item stack as a plain integer.
     */
    public static final DataComponentType<Integer> EXPLOTION_POWER = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(Main.MODID, "explotion_power"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .build()
    );
    public static final DataComponentType<Integer> RAYREACH = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(Main.MODID, "raycast_reach"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .build()
    );
    public static final DataComponentType<Integer> LOOPCOUNT = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(Main.MODID, "loop_count"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .build()
    );
    public static final DataComponentType<Integer> SWEEPRANGE = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(Main.MODID, "sweep_range"),
            DataComponentType.<Integer>builder()
                    .persistent(Codec.INT)
                    .build()
    );
    /**
     * Unlike the integer types, this one also gets a UTF-8 network codec, so its string id is sent
     * to clients with the stack as well as saved.
     */
    public static final DataComponentType<String> POWER_ENCHANTMENT = Registry.register(
            BuiltInRegistries.DATA_COMPONENT_TYPE,
            Identifier.fromNamespaceAndPath(Main.MODID, "power_enchantment"),
            DataComponentType.<String>builder()
                    .persistent(Codec.STRING)
                    .networkSynchronized(ByteBufCodecs.STRING_UTF8)
                    .build()
    );

    public static void initialize() {
    }
}
