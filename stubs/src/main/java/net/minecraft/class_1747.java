// Stand-in for Minecraft 1.21.1 BlockItem (class_1747): an item that places a block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        if (block.item == null) block.item = this;
    }

    public class_2248 method_7711() {
        return block;
    }

    @Override
    public String getTranslationKey() {
        return block.getTranslationKey();
    }

    public class_1269 useOnBlock(class_1838 context) {
        return method_7712(new class_1750(context));
    }

    public class_1269 method_7712(class_1750 context) {
        if (!context.canPlace()) return class_1269.field_5814;
        class_2680 state = block.method_9605(context);
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        if (state == null || !state.method_26204().method_9558(state, world, pos)) return class_1269.field_5814;
        if (!world.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_1657 player = context.method_8036();
        class_1799 stack = context.getStack();
        class_2680 placed = world.method_8320(pos);
        if (placed.method_27852(block)) block.method_9567(world, pos, placed, player, stack);
        // Volume and pitch are fixed here. Minecraft derives them from the block's sound group as
        // (volume + 1) / 2 and pitch times 0.8.
        world.method_8396(player, pos, block.settings.sounds.placeSound, class_3419.field_15245, 1f, 0.8f);
        if (!player.method_7337()) stack.method_7934(1);
        return class_1269.field_5812;
    }
}
