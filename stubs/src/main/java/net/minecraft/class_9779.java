// Stand-in for Minecraft 1.21.1 RenderTickCounter (class_9779): the partial tick of a frame.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    class_9779 ZERO = ignoreFreeze -> 0.0F;

    float getTickDelta(boolean ignoreFreeze);
}
