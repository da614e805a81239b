// Stand-in for Minecraft 1.21.1 Properties (class_2741): the shared properties the mod uses.
package net.minecraft;

import java.util.List;

public final class class_2741 {
    private class_2741() {}

    public static final class_2753 field_12481 = new class_2753("facing",
            List.of(class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039));
    public static final class_2746 field_12484 = class_2746.method_11825("powered");
    public static final class_2754<class_2756> field_12533 = class_2754.of("half", List.of(class_2756.field_12609, class_2756.field_12607));
    public static final class_2746 field_12537 = class_2746.method_11825("open");
    /**
     * Package-private here; Minecraft's LIT is public.
     */
    static final class_2746 LIT = class_2746.method_11825("lit");
}
