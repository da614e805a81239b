// Stand-in for Minecraft 1.21.1 DynamicRegistryManager (class_5455): the registries handed to codecs.
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    /** The host has one set of registries, all static. */
    class_6890 INSTANCE = new class_6890() {};

    interface class_6890 extends class_5455 {}
}
