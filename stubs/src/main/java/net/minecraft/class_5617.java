// Stand-in for Minecraft 1.21.1 EntityRendererFactory (class_5617): makes an entity renderer from a context.
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** What an entity renderer may take from the client when it is made. */
    class class_5618 {
    }
}
