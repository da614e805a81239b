// Stand-in for Minecraft 1.21.1 Util (class_156): the host clock.
package net.minecraft;

public final class class_156 {
    /** The host's measuring clock: starts far from 0 and advances 50 ms per server tick. */
    static long measuringTimeMs = 1_000_000_000L;

    private class_156() {}

    public static long method_658() {
        return measuringTimeMs;
    }

    /** Host: one server tick passed. */
    public static void tick() {
        measuringTimeMs += 50;
    }
}
