// Stand-in for Minecraft's net.minecraft.util.RandomSource, written for this mod from its callers; not Mojang's code.
package net.minecraft.util;

import java.util.Random;

/** Backed by java.util.Random, so a seed gives a repeatable run. */
public interface RandomSource {
    static RandomSource create() { return new Impl(new Random()); }
    static RandomSource create(long seed) { return new Impl(new Random(seed)); }

    Random random();
    default int nextInt() { return random().nextInt(); }
    default int nextInt(int bound) { return random().nextInt(bound); }
    default int nextInt(int lo, int hiExclusive) { return lo >= hiExclusive ? lo : lo + random().nextInt(hiExclusive - lo); }
    default long nextLong() { return random().nextLong(); }
    default float nextFloat() { return random().nextFloat(); }
    default double nextDouble() { return random().nextDouble(); }
    default boolean nextBoolean() { return random().nextBoolean(); }
    default double nextGaussian() { return random().nextGaussian(); }
    default void setSeed(long seed) { random().setSeed(seed); }

    record Impl(Random random) implements RandomSource {}
}
