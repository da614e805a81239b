// Stand-in for Minecraft 1.21.1 EnumProperty (class_2754).
package net.minecraft;

import java.util.List;

public class class_2754<T extends Enum<T>> extends class_2769<T> {
    protected class_2754(String name, List<T> values) {
        super(name, values);
    }

    static <T extends Enum<T>> class_2754<T> of(String name, List<T> values) {
        return new class_2754<>(name, values);
    }
}
