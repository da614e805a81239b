// Stand-in for Minecraft 1.21.1 Random (class_5819): a random source.
package net.minecraft;

public interface class_5819 {
    float method_43057();

    static class_5819 create() {
        java.util.Random random = new java.util.Random();
        return random::nextFloat;
    }
}
