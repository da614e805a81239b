// Stand-in for Minecraft 1.21.1 StackReference (class_5630): a place that holds one stack.
package net.minecraft;

public interface class_5630 {
    class_1799 get();

    boolean set(class_1799 stack);
}
