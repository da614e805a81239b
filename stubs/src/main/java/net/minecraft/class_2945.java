// Stand-in for Minecraft 1.21.1 DataTracker (class_2945): an entity's synced values (the host syncs none).
package net.minecraft;

public class class_2945 {
    public static class class_9222 {
        public class_9222(class_1297 entity) {
        }
    }
}
