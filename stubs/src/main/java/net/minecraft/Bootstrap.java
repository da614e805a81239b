// Host helper standing in for Minecraft's Bootstrap: registers the vanilla blocks, items, sounds and components the host has.
package net.minecraft;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {}

    public static synchronized void initialize() {
        if (done) return;
        done = true;
        class_2246.field_10124.hashCode();
        Items.AIR.hashCode();
        class_3417.field_14567.hashCode();
        class_9334.field_49622.hashCode();
        for (class_2248 block : class_7923.field_41175) {
            if (block != class_2246.field_10124) {
                Items.register(class_7923.field_41175.getId(block).getPath(), new class_1747(block, new class_1792.class_1793()));
            }
        }
    }
}
