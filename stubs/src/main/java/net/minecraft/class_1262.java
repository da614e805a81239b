// Stand-in for Minecraft 1.21.1 Inventories (class_1262): saving a slot list as "Items".
package net.minecraft;

public final class class_1262 {
    private class_1262() {}

    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).method_7960()) continue;
            class_2487 entry = (class_2487) stacks.get(i).method_57358(registries);
            // Stores Slot as an int, whereas Minecraft writes it as a byte and reads it back
            // masked with 255.
            entry.method_10569("Slot", i);
            list.add(entry);
        }
        nbt.method_10566("Items", list);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2499 list = nbt.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            int slot = entry.method_10550("Slot");
            if (slot >= 0 && slot < stacks.size()) {
                stacks.set(slot, class_1799.method_57360(registries, entry).orElse(class_1799.field_8037));
            }
        }
    }
}
