// Stand-in for Minecraft 1.21.1 WorldView (class_4538).
package net.minecraft;

public interface class_4538 extends class_1920, class_5539 {
    boolean method_8393(int chunkX, int chunkZ);
}
