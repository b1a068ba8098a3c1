// Stand-in for Minecraft's net.minecraft.world.level.levelgen.feature.Feature, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/** A world-generation feature: place() decides and places; the codec reads its configuration. */
public abstract class Feature<FC extends FeatureConfiguration> {
    private final Codec<FC> configCodec;

    public Feature(Codec<FC> configCodec) { this.configCodec = configCodec; }
    public Codec<FC> configCodec() { return configCodec; }
    public abstract boolean place(FeaturePlaceContext<FC> context);
    /** Places with the given configuration at origin. */
    public boolean place(FC config, WorldGenLevel level, RandomSource random, BlockPos origin) {
        return place(new FeaturePlaceContext<>(level, random, origin, config));
    }
}
