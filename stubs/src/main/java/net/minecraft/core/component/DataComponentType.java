// Stand-in for Minecraft's net.minecraft.core.component.DataComponentType, written for this mod from its callers; not Mojang's code.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.StreamCodec;

/** A kind of item data; holds its save codec (null: transient) and network codec (null: not synchronized). */
public final class DataComponentType<T> {
    private final Codec<T> codec;
    private final StreamCodec<?, T> streamCodec;

    private DataComponentType(Codec<T> codec, StreamCodec<?, T> streamCodec) { this.codec = codec; this.streamCodec = streamCodec; }

    public static <T> Builder<T> builder() { return new Builder<>(); }
    public Codec<T> codec() { return codec; }
    public StreamCodec<?, T> streamCodec() { return streamCodec; }
    @Override public String toString() { var id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this); return id == null ? "DataComponentType[unregistered]" : id.toString(); }

    public static final class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<?, T> streamCodec;
        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> networkSynchronized(StreamCodec<?, T> streamCodec) { this.streamCodec = streamCodec; return this; }
        public DataComponentType<T> build() { return new DataComponentType<>(codec, streamCodec); }
    }
}
