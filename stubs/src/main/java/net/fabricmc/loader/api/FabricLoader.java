// Stand-in for Fabric Loader: reads fabric.mod.json from the classpath and runs the preLaunch, main and client entrypoints in that order.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;
import net.minecraft.Bootstrap;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    /**
     * Null until start has run, whereas Fabric Loader's instance exists before any mod code runs.
     */
    public static FabricLoader getInstance() {
        return instance;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /**
     * Always the client here, whatever side a mod expects.
     */
    public EnvType getEnvironmentType() {
        return EnvType.CLIENT;
    }

    /** Host: starts the loader in gameDir and runs every mod's entrypoints. */
    public static void start(Path gameDir) throws Exception {
        instance = new FabricLoader(gameDir.toAbsolutePath());
        List<JsonObject> entrypoints = new ArrayList<>();
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (var reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (mod.has("entrypoints")) entrypoints.add(mod.getAsJsonObject("entrypoints"));
            }
        }
        for (Object e : create(entrypoints, "preLaunch")) ((PreLaunchEntrypoint) e).onPreLaunch();
        Bootstrap.initialize();
        for (Object e : create(entrypoints, "main")) ((ModInitializer) e).onInitialize();
        for (Object e : create(entrypoints, "client")) ((ClientModInitializer) e).onInitializeClient();
    }

    private static List<Object> create(List<JsonObject> entrypoints, String key) throws Exception {
        List<Object> list = new ArrayList<>();
        for (JsonObject e : entrypoints) {
            if (!e.has(key)) continue;
            for (JsonElement name : e.getAsJsonArray(key)) {
                // Only no-argument constructors are used here; the object form's adapter is
                // ignored, and Fabric's Class::member references fail.
                String className = name.isJsonObject() ? name.getAsJsonObject().get("value").getAsString() : name.getAsString();
                list.add(Class.forName(className).getDeclaredConstructor().newInstance());
            }
        }
        return list;
    }
}
