// Stand-in for Minecraft 1.21.1 ComponentHolder (class_9322): read access to data components.
package net.minecraft;

public interface class_9322 {
    <T> T method_57824(class_9331<? extends T> type);

    default <T> T method_57825(class_9331<? extends T> type, T fallback) {
        T value = method_57824(type);
        return value != null ? value : fallback;
    }

    default boolean method_57826(class_9331<?> type) {
        return method_57824(type) != null;
    }
}
