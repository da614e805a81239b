// Stand-in for Minecraft 1.21.1 HandledScreens (class_3929): which screen the client builds for each screen handler type.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new LinkedHashMap<>();

    private class_3929() {
    }

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) throw new IllegalStateException("Duplicate screen registration for " + type);
    }

    /** Host: the registered providers by screen handler type. */
    public static Map<class_3917<?>, class_3930<?, ?>> providers() {
        return Collections.unmodifiableMap(PROVIDERS);
    }

    /** Host: the server opened a screen; the client builds it for its handler and shows it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void open(class_1703 handler, class_2561 title) {
        class_310 client = class_310.method_1551();
        class_3930 provider = PROVIDERS.get(handler.getType());
        // Throws here, where Minecraft only logs a warning and opens nothing.
        if (provider == null) throw new IllegalStateException("No screen registered for " + handler.getType());
        client.setScreen(provider.create(handler, client.field_1724.method_31548(), title));
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
