// Stand-in for Minecraft 1.21.1 BlockEntityRendererFactory (class_5614): makes a block-entity renderer from a context.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /** What a renderer may take from the client when it is made. */
    class class_5615 {
    }
}
