// Stand-in for Fabric API's FuelRegistry: burn times of items in ticks.
package net.fabricmc.fabric.api.registry;

import net.minecraft.class_1792;
import net.minecraft.class_1935;

import java.util.HashMap;
import java.util.Map;

public final class FuelRegistry {
    public static final FuelRegistry INSTANCE = new FuelRegistry();
    private final Map<class_1792, Integer> times = new HashMap<>();

    private FuelRegistry() {}

    public void add(class_1935 item, Integer cookTime) {
        times.put(item.asItem(), cookTime);
    }

    /**
     * Only items passed to add are known; unlike Fabric, which also reports vanilla fuels such as
     * coal, those give null here.
     */
    public Integer get(class_1935 item) {
        return times.get(item.asItem());
    }
}
