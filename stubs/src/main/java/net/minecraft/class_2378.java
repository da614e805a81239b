// Stand-in for Minecraft 1.21.1 Registry (class_2378): ids to values, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    final String name;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new java.util.IdentityHashMap<>();

    class_2378(String name) {
        this.name = name;
    }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        // Registration works at any time here, unlike Minecraft, which throws once its registries
        // are frozen.
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate " + registry.name + " id " + id);
        registry.byId.put(id, value);
        registry.ids.put(value, id);
        return value;
    }

    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public class_2960 getId(T value) {
        return ids.get(value);
    }

    public Set<class_2960> getIds() {
        return byId.keySet();
    }

    @Override
    public java.util.Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
