// Stand-in for Minecraft 1.21.1 RedstoneLampBlock (class_2453): lit while it receives redstone power.
package net.minecraft;

public class class_2453 extends class_2248 {
    public static final class_2746 field_11413 = class_2741.LIT;

    public class_2453(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(field_11413, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(field_11413);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(field_11413, context.method_8045().isReceivingRedstonePower(context.method_8037()));
    }

    @Override
    protected void neighborUpdate(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos) {
        boolean powered = world.isReceivingRedstonePower(pos);
        // A lamp goes dark at once here, unlike Minecraft, which schedules a tick before turning
        // it off.
        if (!world.field_9236 && state.method_11654(field_11413) != powered) {
            world.method_8652(pos, state.method_11657(field_11413, powered), 2);
        }
    }
}
