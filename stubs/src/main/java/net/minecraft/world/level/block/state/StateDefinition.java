// Stand-in for Minecraft's net.minecraft.world.level.block.state.StateDefinition, written for this mod from its callers; not Mojang's code.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

/** All states of an owner: the cartesian product of its properties' values (properties sorted by name). */
public class StateDefinition<O, S extends StateHolder<O, S>> {
    public interface Factory<O, S> { S create(O owner, Map<Property<?>, Comparable<?>> values); }

    private final O owner;
    private final List<Property<?>> properties;
    private final List<S> states = new ArrayList<>();
    private final Map<List<Object>, S> byValues = new HashMap<>();

    private StateDefinition(O owner, List<Property<?>> properties, Factory<O, S> factory) {
        this.owner = owner;
        this.properties = Collections.unmodifiableList(properties);
        build(factory, 0, new ArrayList<>());
    }

    private void build(Factory<O, S> factory, int index, List<Object> chosen) {
        if (index == properties.size()) {
            Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
            for (int i = 0; i < properties.size(); i++) values.put(properties.get(i), (Comparable<?>) chosen.get(i));
            S s = factory.create(owner, values);
            s.definition = this;
            states.add(s);
            byValues.put(List.copyOf(chosen), s);
            return;
        }
        for (Object v : properties.get(index).getPossibleValues()) {
            chosen.add(v);
            build(factory, index + 1, chosen);
            chosen.remove(chosen.size() - 1);
        }
    }

    S lookup(List<Object> values) {
        S s = byValues.get(values);
        if (s == null) throw new IllegalArgumentException("No state " + values + " for " + owner);
        return s;
    }

    public S any() { return states.get(0); }
    public List<S> getPossibleStates() { return Collections.unmodifiableList(states); }
    public O getOwner() { return owner; }
    public Collection<Property<?>> getProperties() { return properties; }
    public Property<?> getProperty(String name) {
        for (Property<?> p : properties) if (p.getName().equals(name)) return p;
        return null;
    }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new HashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> add(Property<?>... props) {
            for (Property<?> p : props) {
                if (properties.containsKey(p.getName())) throw new IllegalArgumentException(owner + " has duplicate property " + p.getName());
                properties.put(p.getName(), p);
            }
            return this;
        }

        /**
         * Sorts properties by name as the game does, but skips the game's checks that each
         * property name and value name use only lowercase letters, digits and underscores and that
         * a property has more than one value, so such properties build here without error.
         */
        public StateDefinition<O, S> create(Factory<O, S> factory) {
            List<Property<?>> list = new ArrayList<>(properties.values());
            list.sort(Comparator.comparing(Property::getName));
            return new StateDefinition<>(owner, list, factory);
        }
    }
}
