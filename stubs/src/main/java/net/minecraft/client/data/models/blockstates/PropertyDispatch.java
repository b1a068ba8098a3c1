// Stand-in for Minecraft's net.minecraft.client.data.models.blockstates.PropertyDispatch, written for this mod from its callers; not Mojang's code.
package net.minecraft.client.data.models.blockstates;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.data.models.MultiVariant;
import net.minecraft.world.level.block.state.properties.Property;

/** Maps every combination of the given properties' values to a variant, keyed "a=x,b=y". */
public abstract class PropertyDispatch<V> {
    /**
     * Only one- and two-property dispatches exist in this stub. Minecraft's PropertyDispatch goes
     * up to five properties and also offers generate callbacks.
     */
    protected final List<Property<?>> properties;
    protected final Map<String, V> values = new LinkedHashMap<>();

    private PropertyDispatch(List<Property<?>> properties) { this.properties = properties; }

    public List<Property<?>> getDefinedProperties() { return properties; }

    protected void put(V value, Comparable<?>... key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < key.length; i++) {
            if (i > 0) sb.append(',');
            sb.append(properties.get(i).getName()).append('=').append(properties.get(i).getNameUnchecked(key[i]));
        }
        if (values.put(sb.toString(), value) != null) throw new IllegalStateException("Value " + sb + " is already defined");
    }

    /** All entries; fails when a combination of the properties' values has no variant. */
    public Map<String, V> getEntries() {
        List<String> keys = List.of("");
        for (Property<?> p : properties) {
            List<String> next = new ArrayList<>();
            for (String k : keys) for (Object v : p.getPossibleValues()) next.add((k.isEmpty() ? "" : k + ",") + p.getName() + "=" + p.getNameUnchecked((Comparable<?>) v));
            keys = next;
        }
        for (String k : keys) if (!values.containsKey(k)) throw new IllegalStateException("Missing definition for properties: " + k);
        return values;
    }

    public static <T1 extends Comparable<T1>> C1<MultiVariant, T1> initial(Property<T1> p1) { return new C1<>(p1); }

    public static <T1 extends Comparable<T1>, T2 extends Comparable<T2>> C2<MultiVariant, T1, T2> initial(Property<T1> p1, Property<T2> p2) {
        return new C2<>(p1, p2);
    }

    public static final class C1<V, T1 extends Comparable<T1>> extends PropertyDispatch<V> {
        private C1(Property<T1> p1) { super(List.of(p1)); }

        public C1<V, T1> select(T1 v1, V value) { put(value, v1); return this; }
    }

    public static final class C2<V, T1 extends Comparable<T1>, T2 extends Comparable<T2>> extends PropertyDispatch<V> {
        private C2(Property<T1> p1, Property<T2> p2) { super(List.of(p1, p2)); }

        public C2<V, T1, T2> select(T1 v1, T2 v2, V value) { put(value, v1, v2); return this; }
    }
}
