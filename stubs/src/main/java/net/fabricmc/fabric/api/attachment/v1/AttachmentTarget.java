// Stand-in for Fabric API's AttachmentTarget, written for this mod from its callers; not Fabric's code.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;

/** Implemented by Entity: attached values live in the map the implementor returns from fabric_attachments(). */
public interface AttachmentTarget {
    Map<AttachmentType<?>, Object> fabric_attachments();

    @SuppressWarnings("unchecked")
    default <A> A getAttached(AttachmentType<A> type) {
        return (A) fabric_attachments().get(type);
    }

    default <A> A getAttachedOrCreate(AttachmentType<A> type) {
        A value = getAttached(type);
        if (value == null) {
            if (type.initializer() == null) throw new IllegalArgumentException("No initializer for " + type);
            value = type.initializer().get();
            setAttached(type, value);
        }
        return value;
    }

    /** Sets (or with null removes) the value; returns the previous one. */
    @SuppressWarnings("unchecked")
    default <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? fabric_attachments().remove(type) : fabric_attachments().put(type, value));
    }

    default boolean hasAttached(AttachmentType<?> type) {
        return fabric_attachments().containsKey(type);
    }

    default <A> A removeAttached(AttachmentType<A> type) {
        return setAttached(type, null);
    }
}
