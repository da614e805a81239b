// Stand-in for Minecraft 1.21.1 EmptyEntityRenderer (class_6344): an entity renderer that draws nothing.
package net.minecraft;

public class class_6344<T extends class_1297> extends class_897<T> {
    public class_6344(class_5617.class_5618 context) {
        super(context);
    }
}
