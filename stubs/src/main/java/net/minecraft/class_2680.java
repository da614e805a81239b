// Stand-in for Minecraft 1.21.1 BlockState (class_2680).
package net.minecraft;

import java.util.Map;

public final class class_2680 extends class_4970.class_4971 {
    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }
}
