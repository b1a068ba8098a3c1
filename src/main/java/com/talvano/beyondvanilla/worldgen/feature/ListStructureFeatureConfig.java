package com.talvano.beyondvanilla.worldgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/**
 * A simple list structure config representation for custom structures.
 * 
 * structures: list of structure ids, center offset and height
 * search_start_y: one bound of the height range searched for a position
 * search_end_y: the other bound of the height range searched for a position
 * tries: how many attempts are allowed to find a valid position (with enough contact points)
 * randomize_rotation: whether structures should be randomly rotated (default true)
 * ground: whether corners must rest on the ground (true = check y-1, false = check y+height)
 * min_required_contact_points: number of valid contact points that must be found (default 3)
 * clearance_*: horizontal and vertical clearance requirements to check if the place is big enough
 */
public record ListStructureFeatureConfig(
        List<StructureEntry> structures,
        int searchStartY,
        int searchEndY,
        int tries,
        boolean randomizeRotation,
        boolean ground,
        int minRequiredContactPoints,
        Optional<Integer> clearanceNorth,
        Optional<Integer> clearanceSouth,
        Optional<Integer> clearanceEast,
        Optional<Integer> clearanceWest,
        Optional<Integer> clearanceUp,
        Optional<Integer> clearanceDown) implements FeatureConfiguration {
            
    /**
     * center_offset defaults to the template origin and each axis is limited to 32 from it; height
     * is read only when ground is false.
     */
    public record StructureEntry(Identifier id, Vec3i centerOffset, int height) {
        /**
         * A missing id or height makes the whole config fail to decode.
         */
        public static final Codec<StructureEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Identifier.CODEC.fieldOf("id").forGetter(StructureEntry::id),
                Vec3i.offsetCodec(32).optionalFieldOf("center_offset", Vec3i.ZERO).forGetter(StructureEntry::centerOffset),
                Codec.INT.fieldOf("height").forGetter(StructureEntry::height)
            ).apply(instance, StructureEntry::new));
    }
            
    /**
     * Only structures and both search bounds are required. No ranges are enforced, so an empty
     * list, tries below one or more than five required contact points decode but never place
     * anything. Absent clearances are not checked at all.
     */
    public static final Codec<ListStructureFeatureConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            StructureEntry.CODEC.listOf().fieldOf("structures").forGetter(ListStructureFeatureConfig::structures),
            Codec.INT.fieldOf("search_start_y").forGetter(ListStructureFeatureConfig::searchStartY),
            Codec.INT.fieldOf("search_end_y").forGetter(ListStructureFeatureConfig::searchEndY),
            Codec.INT.optionalFieldOf("tries", 10).forGetter(ListStructureFeatureConfig::tries),
            Codec.BOOL.optionalFieldOf("randomize_rotation", true).forGetter(ListStructureFeatureConfig::randomizeRotation),
            Codec.BOOL.optionalFieldOf("ground", true).forGetter(ListStructureFeatureConfig::ground),
            Codec.INT.optionalFieldOf("min_required_contact_points", 3).forGetter(ListStructureFeatureConfig::minRequiredContactPoints),
            Codec.INT.optionalFieldOf("clearance_north").forGetter(ListStructureFeatureConfig::clearanceNorth),
            Codec.INT.optionalFieldOf("clearance_south").forGetter(ListStructureFeatureConfig::clearanceSouth),
            Codec.INT.optionalFieldOf("clearance_east").forGetter(ListStructureFeatureConfig::clearanceEast),
            Codec.INT.optionalFieldOf("clearance_west").forGetter(ListStructureFeatureConfig::clearanceWest),
            Codec.INT.optionalFieldOf("clearance_up").forGetter(ListStructureFeatureConfig::clearanceUp),
            Codec.INT.optionalFieldOf("clearance_down").forGetter(ListStructureFeatureConfig::clearanceDown)
    ).apply(instance, ListStructureFeatureConfig::new));
}
