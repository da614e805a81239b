// Stand-in for Minecraft 1.21.1 BlockModelRenderer (class_778): draws a model (the host records it with the entry's position).
package net.minecraft;

public class class_778 {
    public void method_3367(class_4587.class_4665 entry, class_4588 consumer, class_2680 state, class_1087 model,
                            float red, float green, float blue, int light, int overlay) {
        if (consumer instanceof class_4597.Recording.Buffer buffer) {
            int rgb = Math.round(red * 255) << 16 | Math.round(green * 255) << 8 | Math.round(blue * 255);
            buffer.add("model " + model + " " + class_4597.Recording.describe(entry.method_23761()) + " "
                    + class_332.color(0xFF000000 | rgb) + " " + class_4597.Recording.light(light));
        }
    }
}
