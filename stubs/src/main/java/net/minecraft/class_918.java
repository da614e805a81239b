// Stand-in for Minecraft 1.21.1 ItemRenderer (class_918): item models and item draws (the host records them in block units).
package net.minecraft;

public class class_918 {
    /** The item's model: named by the item, with depth for block items. */
    public class_1087 method_4019(class_1799 stack, class_1937 world, class_1309 entity, int seed) {
        return new class_1087(class_7923.field_41178.getId(stack.method_7909()), stack.method_7909() instanceof class_1747);
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
                             class_4597 consumers, class_1937 world, int seed) {
        method_23179(stack, mode, false, matrices, consumers, light, overlay, method_4019(stack, world, null, seed));
    }

    public void method_23179(class_1799 stack, class_811 mode, boolean leftHanded, class_4587 matrices,
                             class_4597 consumers, int light, int overlay, class_1087 model) {
        if (stack.method_7960()) return;
        // Only records into a Recording and draws nothing, unlike ItemRenderer.
        if (consumers instanceof class_4597.Recording recording) {
            recording.add("item " + class_7923.field_41178.getId(stack.method_7909()) + " "
                    + class_4597.Recording.describe(matrices.method_23760().method_23761()) + " " + class_4597.Recording.light(light));
        }
    }
}
