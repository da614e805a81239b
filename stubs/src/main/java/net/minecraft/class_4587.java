// Stand-in for Minecraft 1.21.1 MatrixStack (class_4587): a stack of JOML position matrices.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f()));
    }

    public void method_22903() {
        stack.push(new class_4665(new Matrix4f(stack.peek().position)));
    }

    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("matrix stack underflow");
        stack.pop();
    }

    public void method_22904(double x, double y, double z) {
        method_46416((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().position.translate(x, y, z);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().position.scale(x, y, z);
    }

    public void method_22907(Quaternionf rotation) {
        stack.peek().position.rotate(rotation);
    }

    public class_4665 method_23760() {
        return stack.peek();
    }

    /** Host: true when every push has been popped. */
    public boolean isEmpty() {
        return stack.size() == 1;
    }

    /**
     * Each entry holds only the position matrix here, whereas the real entry also keeps a normal
     * matrix that rotation and scaling update.
     */
    public static final class class_4665 {
        final Matrix4f position;

        class_4665(Matrix4f position) {
            this.position = position;
        }

        public Matrix4f method_23761() {
            return position;
        }
    }
}
