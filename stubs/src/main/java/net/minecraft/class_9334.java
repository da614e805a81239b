// Stand-in for Minecraft 1.21.1 DataComponentTypes (class_9334): the vanilla components the mod checks.
package net.minecraft;

import java.util.List;

public final class class_9334 {
    private class_9334() {}

    public static final class_9331<class_9288> field_49622 = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60656("container"), class_9331.<class_9288>method_57873().method_57881(class_9288.CODEC).method_57880());
    /** Set by no item the host has; only its presence is ever checked. */
    public static final class_9331<List<class_1799>> field_49650 = class_2378.method_10230(class_7923.field_49658,
            class_2960.method_60656("bundle_contents"), class_9331.<List<class_1799>>method_57873().method_57880());
}
