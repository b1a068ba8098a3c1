// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs, written for this mod from its callers; not Mojang's code.
package net.minecraft.network.codec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class ByteBufCodecs {
    public static final StreamCodec<ByteBuffer, Integer> INT = new StreamCodec<>() {
        public Integer decode(ByteBuffer b) { return b.getInt(); }
        public void encode(ByteBuffer b, Integer v) { b.putInt(v); }
    };
    public static final StreamCodec<ByteBuffer, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(ByteBuffer b) { return b.get() != 0; }
        public void encode(ByteBuffer b, Boolean v) { b.put((byte) (v ? 1 : 0)); }
    };
    /** Length-prefixed UTF-8. */
    public static final StreamCodec<ByteBuffer, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(ByteBuffer b) { byte[] a = new byte[b.getInt()]; b.get(a); return new String(a, StandardCharsets.UTF_8); }
        // Uses a 4-byte length and no cap; the game writes a VarInt length and caps strings at
        // 32767 chars.
        public void encode(ByteBuffer b, String v) { byte[] a = v.getBytes(StandardCharsets.UTF_8); b.putInt(a.length); b.put(a); }
    };
    private ByteBufCodecs() {}
}
