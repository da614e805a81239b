// Stand-in for Minecraft 1.21.1 VertexConsumer (class_4588): receives vertices with colour and light.
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);

    class_4588 method_39415(int argb);

    class_4588 method_60803(int light);
}
