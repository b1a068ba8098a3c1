// Stand-in for Minecraft's net.minecraft.network.codec.StreamCodec, written for this mod from its callers; not Mojang's code.
package net.minecraft.network.codec;

/** Writes and reads a value to a buffer (the stand-in's buffer is a java.nio.ByteBuffer). */
public interface StreamCodec<B, V> {
    V decode(B buffer);
    void encode(B buffer, V value);
}
