// Stand-in for Minecraft 1.21.1 ChunkSectionPos (class_4076): chunk coordinate maths.
package net.minecraft;

public final class class_4076 {
    private class_4076() {}

    public static int method_18675(int coord) {
        return coord >> 4;
    }
}
