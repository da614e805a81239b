// Stand-in for Minecraft 1.21.1 Vec3i (class_2382): an immutable integer vector.
package net.minecraft;

public class class_2382 {
    protected final int x, y, z;

    public class_2382(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_10263() { return x; }
    public int method_10264() { return y; }
    public int method_10260() { return z; }

    public double method_10262(class_2382 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2382 v && v.x == x && v.y == y && v.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        // Prints the coordinates separated by spaces, unlike Minecraft's Vec3i, whose text labels
        // each one as x, y and z.
        return x + " " + y + " " + z;
    }
}
