// Stand-in for Fabric API's AttachmentType, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.function.Supplier;
import net.minecraft.resources.Identifier;

/** A typed key for data attached to an entity; initializer and codec are null when not set. */
public final class AttachmentType<A> {
    private final Identifier identifier;
    private final Supplier<A> initializer;
    private final Codec<A> persistenceCodec;

    AttachmentType(Identifier identifier, Supplier<A> initializer, Codec<A> persistenceCodec) {
        this.identifier = identifier;
        this.initializer = initializer;
        this.persistenceCodec = persistenceCodec;
    }

    public Identifier identifier() {
        return identifier;
    }

    public Supplier<A> initializer() {
        return initializer;
    }

    public Codec<A> persistenceCodec() {
        return persistenceCodec;
    }

    public boolean isPersistent() {
        return persistenceCodec != null;
    }

    @Override
    public String toString() {
        return "AttachmentType[" + identifier + "]";
    }
}
