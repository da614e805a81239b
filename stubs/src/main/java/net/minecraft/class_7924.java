// Stand-in for Minecraft 1.21.1 RegistryKeys (class_7924): the world registry key.
package net.minecraft;

public final class class_7924 {
    private class_7924() {}

    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry(class_2960.method_60656("dimension"));
}
