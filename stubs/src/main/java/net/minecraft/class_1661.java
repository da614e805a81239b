// Stand-in for Minecraft 1.21.1 PlayerInventory (class_1661): 36 main slots, 4 armour slots and the off-hand (40).
package net.minecraft;

public class class_1661 implements class_1263 {
    public static final int OFF_HAND_SLOT = 40;
    final class_2371<class_1799> stacks = class_2371.ofSize(41, class_1799.field_8037);
    public int field_7545;
    public final class_1657 field_7546;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
    }

    @Override public int method_5439() { return stacks.size(); }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < stacks.size() ? stacks.get(slot) : class_1799.field_8037; }
    @Override public void method_5447(int slot, class_1799 stack) { stacks.set(slot, stack); }
    /**
     * Does nothing here. Minecraft's PlayerInventory increments a change counter on each call.
     */
    @Override public void method_5431() {}
    @Override public void method_5448() { stacks.clear(); }

    @Override
    public boolean method_5442() {
        for (class_1799 s : stacks) if (!s.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 removeStack(int slot, int amount) {
        return Inventories.split(stacks, slot, amount);
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = method_5438(slot);
        stacks.set(slot, class_1799.field_8037);
        return stack;
    }

    public class_1799 getMainHandStack() {
        return stacks.get(field_7545);
    }

    private boolean hasRoomFor(class_1799 held, class_1799 stack) {
        return !held.method_7960() && class_1799.method_31577(held, stack) && held.isStackable()
                && held.method_7947() < getMaxCount(held);
    }

    private int slotWithRoomFor(class_1799 stack) {
        if (hasRoomFor(method_5438(field_7545), stack)) return field_7545;
        if (hasRoomFor(method_5438(OFF_HAND_SLOT), stack)) return OFF_HAND_SLOT;
        for (int i = 0; i < 36; i++) if (hasRoomFor(stacks.get(i), stack)) return i;
        return -1;
    }

    private int emptySlot() {
        for (int i = 0; i < 36; i++) if (stacks.get(i).method_7960()) return i;
        return -1;
    }

    /** Puts as much of the stack into the inventory as fits; true when all of it went in. */
    public boolean insertStack(class_1799 stack) {
        while (!stack.method_7960()) {
            int slot = slotWithRoomFor(stack);
            if (slot < 0) slot = emptySlot();
            if (slot < 0) return false;
            class_1799 held = stacks.get(slot);
            if (held.method_7960()) {
                stacks.set(slot, stack.method_7971(getMaxCount(stack)));
            } else {
                int n = Math.min(stack.method_7947(), getMaxCount(held) - held.method_7947());
                held.increment(n);
                stack.method_7934(n);
            }
        }
        return true;
    }

    public void method_7398(class_1799 stack) {
        if (!insertStack(stack)) field_7546.dropItem(stack);
    }
}
