// Stand-in for Minecraft 1.21.1 StateManager (class_2689): every state of a block, built from its properties.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public final class class_2689<O, S extends class_2688<O, S>> {
    private final List<S> states;
    private final List<class_2769<?>> properties;

    private class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.properties = List.copyOf(properties);
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> p : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (var combo : combos) {
                for (Comparable<?> v : p.getValues()) {
                    var m = new LinkedHashMap<>(combo);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<class_2769<?>, Comparable<?>>, S> table = new LinkedHashMap<>();
        for (var combo : combos) table.put(combo, factory.apply(owner, combo));
        for (S s : table.values()) s.table = table;
        this.states = List.copyOf(table.values());
    }

    public List<S> getStates() { return states; }

    public class_2769<?> getProperty(String name) {
        for (class_2769<?> p : properties) if (p.getName().equals(name)) return p;
        return null;
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            for (class_2769<?> p : added) {
                // Checks only for a repeated name; Minecraft also rejects malformed property or
                // value names and properties with fewer than two values.
                if (properties.stream().anyMatch(q -> q.getName().equals(p.getName()))) {
                    throw new IllegalArgumentException(owner + " has property: " + p.getName());
                }
                properties.add(p);
            }
            return this;
        }

        public class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
