// Stand-in for Minecraft 1.21.1 Blocks (class_2246): the vanilla blocks the host has.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class class_2246 {
    private class_2246() {}

    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.method_9637().air()));
    public static final class_2248 field_10524 = register("redstone_lamp", new class_2453(class_4970.class_2251.method_9637()
            .method_9629(0.3f, 0.3f).method_9631(state -> state.method_11654(class_2741.LIT) ? 15 : 0)));
    public static final class_2248 SHULKER_BOX = register("shulker_box", new class_2480(class_4970.class_2251.method_9637()
            .method_9629(2f, 2f).method_22488()));
    public static final Map<String, class_2248> PLANKS = new LinkedHashMap<>();

    static {
        // Every kind here gets the same plain wood sound; in Minecraft, cherry, bamboo, crimson
        // and warped planks have their own sounds.
        for (String wood : List.of("oak", "spruce", "birch", "jungle", "acacia", "dark_oak", "mangrove", "cherry", "bamboo", "crimson", "warped")) {
            PLANKS.put(wood, register(wood + "_planks", new class_2248(class_4970.class_2251.method_9637()
                    .method_9629(2f, 3f).method_9626(class_2498.field_11547))));
        }
    }

    private static class_2248 register(String name, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60656(name), block);
    }
}
