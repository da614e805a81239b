// Stand-in for Minecraft 1.21.1 EntityLike (class_5568).
package net.minecraft;

public interface class_5568 {
    class_2338 method_24515();

    java.util.UUID method_5667();

    boolean method_31746();
}
