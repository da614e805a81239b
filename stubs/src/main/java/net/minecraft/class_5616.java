// Stand-in for Minecraft 1.21.1 BlockEntityRendererFactories (class_5616): the renderer factory registered for each block-entity type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();

    private class_5616() {
    }

    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Host: a new renderer for the type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends class_2586> class_827<T> create(class_2591<?> type) {
        class_5614<T> factory = (class_5614<T>) FACTORIES.get(type);
        return factory == null ? null : factory.create(new class_5614.class_5615());
    }
}
