// Host helper standing in for Minecraft's block loot tables: data/<ns>/loot_table/blocks/<block>.json with item entries and block-state conditions.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class LootTables {
    private LootTables() {}

    /** What breaking this state drops; nothing when the block has no loot table. */
    public static List<class_1799> drops(class_2680 state) {
        class_2960 id = class_7923.field_41175.getId(state.method_26204());
        JsonObject table = read("data/" + id.getNamespace() + "/loot_table/blocks/" + id.getPath() + ".json");
        List<class_1799> drops = new ArrayList<>();
        if (table == null || !table.has("pools")) return drops;
        for (JsonElement p : table.getAsJsonArray("pools")) {
            JsonObject pool = p.getAsJsonObject();
            if (!conditionsHold(pool, state)) continue;
            // Rolls must be a plain integer here; Minecraft also accepts number providers such as
            // uniform ranges, on which getAsInt throws.
            int rolls = pool.has("rolls") ? pool.get("rolls").getAsInt() : 1;
            for (int r = 0; r < rolls; r++) {
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    // Each roll takes the first passing item entry, ignoring weights, and yields
                    // one item, since entry types such as alternatives and functions such as
                    // set_count are not applied here, unlike in Minecraft.
                    if (!entry.get("type").getAsString().equals("minecraft:item") || !conditionsHold(entry, state)) continue;
                    drops.add(new class_1799(class_7923.field_41178.method_10223(class_2960.method_12829(entry.get("name").getAsString()))));
                    break;
                }
            }
        }
        return drops;
    }

    private static boolean conditionsHold(JsonObject holder, class_2680 state) {
        if (!holder.has("conditions")) return true;
        for (JsonElement c : holder.getAsJsonArray("conditions")) {
            JsonObject condition = c.getAsJsonObject();
            String type = condition.get("condition").getAsString();
            // survives_explosion always passes here, and any type other than block_state_property
            // throws, though Minecraft supports many more condition types.
            if (type.equals("minecraft:survives_explosion")) continue;
            if (!type.equals("minecraft:block_state_property")) throw new IllegalStateException("Unsupported loot condition " + type);
            if (!state.method_26204().toString().equals(condition.get("block").getAsString())) return false;
            for (var p : condition.getAsJsonObject("properties").entrySet()) {
                class_2769<?> property = state.method_26204().getStateManager().getProperty(p.getKey());
                if (property == null || !valueName(state, property).equals(p.getValue().getAsString())) return false;
            }
        }
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String valueName(class_2680 state, class_2769 property) {
        return property.name(state.method_11654(property));
    }

    static JsonObject read(String path) {
        InputStream in = LootTables.class.getClassLoader().getResourceAsStream(path);
        if (in == null) return null;
        try (var reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }

    /** Whether the block is listed in data/minecraft/tags/block/mineable/pickaxe.json of any mod. */
    public static boolean pickaxeMineable(class_2248 block) {
        // Only literal ids match; entries naming other tags with # are not expanded as Minecraft
        // does.
        String id = block.toString();
        try {
            var urls = LootTables.class.getClassLoader().getResources("data/minecraft/tags/block/mineable/pickaxe.json");
            while (urls.hasMoreElements()) {
                try (var reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement v : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        if (v.getAsString().equals(id)) return true;
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the pickaxe tag", e);
        }
        return false;
    }
}
