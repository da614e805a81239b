// Host helper standing in for Minecraft's Language: translations from every assets/*/lang/en_us.json on the classpath.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Language {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");
    private static Map<String, String> translations;

    private Language() {}

    /**
     * Gives null for an unknown key, whereas Minecraft's Language.get falls back to the key
     * itself.
     */
    public static synchronized String get(String key) {
        if (translations == null) translations = load();
        return translations.get(key);
    }

    public static boolean has(String key) {
        return get(key) != null;
    }

    /** The translation of key with %s and %1$s filled; the key itself when it has no translation. */
    static String format(String key, Object[] args) {
        String pattern = get(key);
        if (pattern == null) return key;
        Matcher m = ARG.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String value;
            if (m.group(2).equals("%")) value = "%";
            else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // A missing argument becomes an empty string here, where Minecraft raises a
                // translation error instead.
                value = index < args.length ? String.valueOf(args[index]) : "";
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Only en_us files on the classpath are read, with no language choice and no resource packs.
     */
    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try {
            Enumeration<URL> roots = Language.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URL root = roots.nextElement();
                if (root.getProtocol().equals("file")) {
                    try (Stream<Path> files = Files.list(Path.of(root.toURI()))) {
                        for (Path ns : files.toList()) {
                            Path lang = ns.resolve("lang/en_us.json");
                            if (Files.exists(lang)) read(Files.newInputStream(lang), map);
                        }
                    }
                } else if (root.openConnection() instanceof JarURLConnection jar) {
                    var file = jar.getJarFile();
                    for (var e : java.util.Collections.list(file.entries())) {
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) read(file.getInputStream(e), map);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        return map;
    }

    private static void read(InputStream in, Map<String, String> map) throws Exception {
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
            obj.entrySet().forEach(e -> map.put(e.getKey(), e.getValue().getAsString()));
        }
    }
}
