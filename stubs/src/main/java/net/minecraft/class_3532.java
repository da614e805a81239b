// Stand-in for Minecraft 1.21.1 MathHelper (class_3532): the helpers the mod calls.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static long method_53062(long value, long min, long max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_15363(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float method_16439(float delta, float start, float end) {
        return start + delta * (end - start);
    }
}
