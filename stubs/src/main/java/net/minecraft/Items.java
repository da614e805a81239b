// Host helper standing in for Minecraft's Items: the vanilla items the host registers.
package net.minecraft;

public final class Items {
    private Items() {}

    /**
     * Only these five items, plus Bootstrap's block items, exist here, while Minecraft registers
     * every vanilla item.
     */
    public static final class_1792 AIR = register("air", new class_1792(new class_1792.class_1793()));
    public static final class_1792 APPLE = register("apple", new class_1792(new class_1792.class_1793()));
    public static final class_1792 BREAD = register("bread", new class_1792(new class_1792.class_1793()));
    public static final class_1792 DIAMOND = register("diamond", new class_1792(new class_1792.class_1793()));
    public static final class_1792 IRON_PICKAXE = register("iron_pickaxe", new class_1792(new class_1792.class_1793().method_7889(1)) {
        @Override
        public boolean isPickaxe() {
            return true;
        }
    });

    static class_1792 register(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60656(name), item);
    }
}
