// Stand-in for Minecraft 1.21.1 ItemPlacementContext (class_1750): placing a block item.
package net.minecraft;

public class class_1750 extends class_1838 {
    public class_1750(class_1838 context) {
        super(context.method_8045(), context.method_8036(), context.getHand(), new class_3965(context.method_8037()));
    }

    public boolean canPlace() {
        return method_8045().method_8320(method_8037()).method_26166(this);
    }
}
