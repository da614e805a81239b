// Stand-in for Minecraft 1.21.1 Property (class_2769): a named block-state property and its values.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = List.copyOf(values);
    }

    public String getName() { return name; }
    public List<T> getValues() { return values; }

    /** The value as written in block states ("north", "true", "4"). */
    public String name(T value) {
        return String.valueOf(value);
    }

    public Optional<T> parse(String text) {
        return values.stream().filter(v -> name(v).equals(text)).findFirst();
    }
}
