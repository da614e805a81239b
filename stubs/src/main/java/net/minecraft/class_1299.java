// Stand-in for Minecraft 1.21.1 EntityType (class_1299) with its Builder and factory.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    private final class_4049<T> factory;

    private class_1299(class_4049<T> factory) {
        this.factory = factory;
    }

    public T create(class_1937 world) {
        return factory.create(this, world);
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41177.getId(this);
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.getId(this));
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }

    public static final class class_1300<T extends class_1297> {
        private final class_4049<T> factory;

        private class_1300(class_4049<T> factory) {
            this.factory = factory;
        }

        public static <T extends class_1297> class_1300<T> method_5903(class_4049<T> factory, class_1311 group) {
            return new class_1300<>(factory);
        }

        /**
         * These settings, and the spawn group given to method_5903, are dropped. Minecraft's
         * EntityType.Builder keeps them in the type it builds.
         */
        public class_1300<T> method_17687(float width, float height) { return this; }
        public class_1300<T> method_5901() { return this; }
        public class_1300<T> method_19947() { return this; }
        public class_1300<T> method_27299(int range) { return this; }

        public class_1299<T> method_5905(String id) {
            return new class_1299<>(factory);
        }
    }
}
