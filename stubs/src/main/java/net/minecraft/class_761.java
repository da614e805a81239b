// Stand-in for Minecraft 1.21.1 WorldRenderer (class_761): the packed light at a block.
package net.minecraft;

public class class_761 {
    /** Block light from the world (0-15) and full sky light, packed as block << 4 | sky << 20. */
    public static int method_23794(class_1920 world, class_2338 pos) {
        int block = world.getLightLevel(pos);
        // Sky light is fixed at 15 here; the game reads it from the world.
        int sky = 15;
        return block << 4 | sky << 20;
    }
}
