// Stand-in for Minecraft 1.21.1 Inventory (class_1263): numbered stacks.
package net.minecraft;

public interface class_1263 extends class_3829 {
    int method_5439();

    boolean method_5442();

    class_1799 method_5438(int slot);

    /** Takes up to amount items out of the slot. */
    class_1799 removeStack(int slot, int amount);

    class_1799 method_5441(int slot);

    void method_5447(int slot, class_1799 stack);

    void method_5431();

    default int method_5444() {
        return 99;
    }

    default int getMaxCount(class_1799 stack) {
        return Math.min(method_5444(), stack.method_7914());
    }

    default boolean method_5437(int slot, class_1799 stack) {
        return true;
    }
}
