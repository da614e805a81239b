// Stand-in for Minecraft 1.21.1 VoxelShapes (class_259): shape constructors.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = new class_265(List.of(new class_238(0, 0, 0, 1, 1, 1)));

    private class_259() {}

    public static class_265 method_1073() { return EMPTY; }

    public static class_265 method_1077() { return FULL; }

    public static class_265 method_1084(class_265 a, class_265 b) {
        // Only concatenates the box lists, whereas Minecraft combines them into one merged shape.
        List<class_238> all = new ArrayList<>(a.boxes);
        all.addAll(b.boxes);
        return new class_265(all);
    }
}
