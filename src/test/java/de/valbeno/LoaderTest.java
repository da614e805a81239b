/*
 * Starts the host and walks the static fields of ModRegistry and ModSounds by reflection. It
 * checks that every registered object sits under the valbeno namespace, that each block's item
 * does too, and that every class_3917 value has an entry in class_3929.providers(). It also checks
 * that startup wrote a config file equal to the serialized defaults.
 */
package de.valbeno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import host.TestHost;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_3414;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

import org.junit.jupiter.api.Test;

/** The mod comes up as the loader starts it from fabric.mod.json. */
class LoaderTest {

    @Test
    void everythingIsRegisteredTheConfigWrittenAndEveryScreenHasOne() throws Exception {
        TestHost.host();
        List<Object> values = new ArrayList<>();
        for (Class<?> holder : List.of(ModRegistry.class, ModSounds.class)) {
            for (Field f : holder.getDeclaredFields()) {
                // Instance fields are skipped, and a map field contributes each of its values.
                if (!Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(null);
                if (v instanceof Map<?, ?> m) values.addAll(m.values());
                else values.add(v);
            }
        }
        int screens = 0;
        for (Object v : values) {
            // Picks the registry that matches the value's type; values of any other type get null
            // and are skipped below.
            class_2378<?> registry = v instanceof class_2248 ? class_7923.field_41175 : v instanceof class_1792 ? class_7923.field_41178
                    : v instanceof class_2591 ? class_7923.field_41181 : v instanceof class_1299 ? class_7923.field_41177
                    : v instanceof class_3917 ? class_7923.field_41187 : v instanceof class_3414 ? class_7923.field_41172
                    : v instanceof class_9331 ? class_7923.field_49658 : null;
            if (registry == null) continue;
            assertEquals("valbeno", id(registry, v).getNamespace(), v::toString);
            if (v instanceof class_2248 block) assertEquals("valbeno", class_7923.field_41178.getId(block.asItem()).getNamespace());
            if (v instanceof class_3917<?> type) {
                assertNotNull(class_3929.providers().get(type), "no screen for " + type);
                screens++;
            }
        }
        // Exactly twelve screen types are expected, so adding one means raising this count.
        assertEquals(12, screens);
        // The two are compared as JSON trees, so the file's formatting and whitespace don't
        // matter.
        assertEquals(new Gson().toJsonTree(new EconomyConfig()),
                JsonParser.parseString(Files.readString(TestHost.dir().resolve("config/valbeno.json"))));
    }

    @SuppressWarnings("unchecked")
    private static net.minecraft.class_2960 id(class_2378<?> registry, Object value) {
        // The registry's type argument is a wildcard, so it is cast to Object before any value can
        // be passed to getId.
        return ((class_2378<Object>) registry).getId(value);
    }
}
