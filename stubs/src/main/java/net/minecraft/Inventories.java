// Host helper standing in for the splitting part of Minecraft's Inventories.
package net.minecraft;

import java.util.List;

final class Inventories {
    private Inventories() {}

    static class_1799 split(List<class_1799> stacks, int slot, int amount) {
        return slot >= 0 && slot < stacks.size() && !stacks.get(slot).method_7960() && amount > 0
                ? stacks.get(slot).method_7971(amount) : class_1799.field_8037;
    }
}
