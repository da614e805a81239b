// Stand-in for Minecraft 1.21.1 StringVisitable (class_5348): something with a plain string.
package net.minecraft;

public interface class_5348 {
    String getString();
}
