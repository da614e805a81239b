// Stand-in for Minecraft 1.21.1 SimpleInventory (class_1277): a fixed number of slots with change listeners.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1277 implements class_1263 {
    private final int size;
    private final class_2371<class_1799> heldStacks;
    private final List<class_1265> listeners = new ArrayList<>();

    public class_1277(int size) {
        this.size = size;
        this.heldStacks = class_2371.ofSize(size, class_1799.field_8037);
    }

    public void method_5489(class_1265 listener) {
        listeners.add(listener);
    }

    @Override public int method_5439() { return size; }
    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < size ? heldStacks.get(slot) : class_1799.field_8037; }

    @Override
    public boolean method_5442() {
        for (class_1799 s : heldStacks) if (!s.method_7960()) return false;
        return true;
    }

    @Override
    public class_1799 removeStack(int slot, int amount) {
        class_1799 taken = Inventories.split(heldStacks, slot, amount);
        if (!taken.method_7960()) method_5431();
        return taken;
    }

    @Override
    public class_1799 method_5441(int slot) {
        class_1799 stack = heldStacks.get(slot);
        if (stack.method_7960()) return class_1799.field_8037;
        heldStacks.set(slot, class_1799.field_8037);
        return stack;
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        heldStacks.set(slot, stack);
        if (stack.method_7947() > getMaxCount(stack)) stack.setCount(getMaxCount(stack));
        method_5431();
    }

    @Override
    public void method_5431() {
        for (class_1265 l : listeners) l.onInventoryChanged(this);
    }

    @Override
    public void method_5448() {
        heldStacks.clear();
        method_5431();
    }

    public class_2371<class_1799> method_54454() {
        return heldStacks;
    }

    /** Merges into stacks of the same kind first, then takes an empty slot; returns what is left. */
    public class_1799 method_5491(class_1799 stack) {
        class_1799 rest = stack.method_7972();
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            class_1799 held = heldStacks.get(i);
            if (class_1799.method_31577(held, rest)) {
                int n = Math.min(rest.method_7947(), getMaxCount(held) - held.method_7947());
                if (n > 0) {
                    held.increment(n);
                    rest.method_7934(n);
                    method_5431();
                }
            }
        }
        for (int i = 0; i < size && !rest.method_7960(); i++) {
            if (heldStacks.get(i).method_7960()) {
                method_5447(i, rest.copyAndEmpty());
            }
        }
        return rest.method_7960() ? class_1799.field_8037 : rest;
    }

    public class_2499 method_7660(class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (class_1799 s : heldStacks) if (!s.method_7960()) list.add(s.method_57358(registries));
        return list;
    }

    public void method_7659(class_2499 list, class_7225.class_7874 registries) {
        method_5448();
        for (int i = 0; i < list.size(); i++) {
            class_1799.method_57360(registries, list.get(i)).ifPresent(this::method_5491);
        }
    }
}
