// Stand-in for Minecraft 1.21.1 Block (class_2248): states, placement, names and drops.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2248 extends class_4970 implements class_1935 {
    private static final List<class_2680> STATE_IDS = new ArrayList<>();
    private final class_2689<class_2248, class_2680> stateManager;
    private class_2680 defaultState;
    class_1792 item;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        stateManager = builder.build(class_2680::new);
        STATE_IDS.addAll(stateManager.getStates());
        defaultState = stateManager.getStates().get(0);
    }

    public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new class_265(List.of(new class_238(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16)));
    }

    public static int method_9507(class_2680 state) {
        return STATE_IDS.indexOf(state);
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    public class_2689<class_2248, class_2680> getStateManager() {
        return stateManager;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 stack) {
    }

    /** Called before a player removes the block; plays the break effects. */
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        world.method_8444(player, 2001, pos, method_9507(state));
        return state;
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41175.getId(this);
        return "block." + id.getNamespace() + "." + id.getPath();
    }

    public class_5250 method_9518() {
        return class_2561.method_43471(getTranslationKey());
    }

    public boolean requiresTool() {
        return settings.requiresTool;
    }

    @Override
    public class_1792 asItem() {
        return item != null ? item : Items.AIR;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41175.getId(this));
    }
}
