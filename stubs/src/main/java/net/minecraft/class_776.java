// Stand-in for Minecraft 1.21.1 BlockRenderManager (class_776): hands out the block model renderer.
package net.minecraft;

public class class_776 {
    private final class_778 modelRenderer = new class_778();

    public class_778 method_3350() {
        return modelRenderer;
    }
}
