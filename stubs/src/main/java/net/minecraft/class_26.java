// Stand-in for Minecraft 1.21.1 PersistentStateManager (class_26): loads and saves <world>/data/<id>.dat.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path dir;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    class_26(Path dir) {
        this.dir = dir;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            try {
                class_2487 nbt = NbtIo.read(dir.resolve(id + ".dat"));
                state = nbt != null ? type.deserializer().apply(nbt.method_10562("data"), class_5455.INSTANCE) : type.constructor().get();
            } catch (IOException e) {
                // Minecraft logs a failed read and starts a new state; this stub throws, and also
                // skips data fixing.
                throw new UncheckedIOException(e);
            }
            loaded.put(id, state);
        }
        return (T) state;
    }

    public void save() throws IOException {
        for (var e : loaded.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            class_2487 nbt = new class_2487();
            nbt.method_10566("data", e.getValue().method_75(new class_2487(), class_5455.INSTANCE));
            NbtIo.write(nbt, dir.resolve(e.getKey() + ".dat"));
            e.getValue().setDirty(false);
        }
    }
}
