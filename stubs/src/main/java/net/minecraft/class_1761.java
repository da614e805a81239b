// Stand-in for Minecraft 1.21.1 ItemGroup (class_1761): a creative tab and its entries.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public final class class_1761 {
    private final class_2561 displayName;
    private final class_7914 entryCollector;

    private class_1761(class_2561 displayName, class_7914 entryCollector) {
        this.displayName = displayName;
        this.entryCollector = entryCollector;
    }

    public class_2561 getDisplayName() { return displayName; }

    public List<class_1799> getEntries() {
        List<class_1799> stacks = new ArrayList<>();
        entryCollector.accept(new class_8128(), item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    public static final class class_8128 {
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 context, class_7704 entries);
    }

    public static final class class_7913 {
        private class_2561 displayName = class_2561.method_43473();
        private class_7914 entries = (c, e) -> {};

        /**
         * The icon supplier is dropped, so a group built here keeps no icon. Minecraft's
         * ItemGroup.Builder stores it.
         */
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; }
        public class_7913 method_47321(class_2561 name) { this.displayName = name; return this; }
        public class_7913 method_47317(class_7914 entries) { this.entries = entries; return this; }
        public class_1761 method_47324() { return new class_1761(displayName, entries); }
    }
}
