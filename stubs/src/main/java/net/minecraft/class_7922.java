// Stand-in for Minecraft 1.21.1 DefaultedRegistry (class_7922): a registry that answers unknown ids with a default.
package net.minecraft;

public class class_7922<T> extends class_2378<T> {
    private final class_2960 defaultId;

    class_7922(String name, String defaultId) {
        super(name);
        this.defaultId = class_2960.method_60656(defaultId);
    }

    @Override
    public T method_10223(class_2960 id) {
        T value = super.method_10223(id);
        return value != null ? value : super.method_10223(defaultId);
    }
}
