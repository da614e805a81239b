// Stand-in for Minecraft 1.21.1 Vec3d (class_243): a position in the world.
package net.minecraft;

public class class_243 {
    public final double x, y, z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
