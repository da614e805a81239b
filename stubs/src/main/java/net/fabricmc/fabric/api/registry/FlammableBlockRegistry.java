// Stand-in for Fabric API's FlammableBlockRegistry: burn and spread chances of blocks.
package net.fabricmc.fabric.api.registry;

import net.minecraft.class_2248;

import java.util.HashMap;
import java.util.Map;

public final class FlammableBlockRegistry {
    private static final FlammableBlockRegistry DEFAULT = new FlammableBlockRegistry();
    private final Map<class_2248, Entry> entries = new HashMap<>();

    public record Entry(int burnChance, int spreadChance) {}

    private FlammableBlockRegistry() {}

    public static FlammableBlockRegistry getDefaultInstance() {
        return DEFAULT;
    }

    public void add(class_2248 block, int burn, int spread) {
        entries.put(block, new Entry(burn, spread));
    }

    public Entry get(class_2248 block) {
        return entries.get(block);
    }
}
