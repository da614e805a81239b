// Stand-in for Minecraft 1.21.1 ShulkerBoxBlock (class_2480).
package net.minecraft;

public class class_2480 extends class_2248 {
    /**
     * Has no facing property or block entity, unlike Minecraft's.
     */
    public class_2480(class_4970.class_2251 settings) {
        super(settings);
    }
}
