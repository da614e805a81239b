// Stand-in for Minecraft 1.21.1 BlockRenderView (class_1920): a block view with light.
package net.minecraft;

public interface class_1920 extends class_1922 {
    /** The block light at pos (0-15): the luminance of the block there. */
    default int getLightLevel(class_2338 pos) {
        // Minecraft also counts light spreading in from nearby sources; this stub does not.
        return method_8320(pos).getLuminance();
    }
}
