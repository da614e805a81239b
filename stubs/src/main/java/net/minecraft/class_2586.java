// Stand-in for Minecraft 1.21.1 BlockEntity (class_2586): data and logic attached to one block.
package net.minecraft;

public abstract class class_2586 {
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private final class_2591<?> type;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_1937 method_10997() { return field_11863; }
    public class_2338 method_11016() { return field_11867; }
    public class_2680 method_11010() { return cachedState; }
    public class_2591<?> getType() { return type; }

    void setWorld(class_1937 world) { this.field_11863 = world; }
    void setCachedState(class_2680 state) { this.cachedState = state; }

    /** Marks the chunk as changed; the host saves every block entity anyway. */
    public void method_5431() {
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    /** Loads saved or synced data. */
    public final void read(class_2487 nbt, class_7225.class_7874 registries) {
        // Minecraft's read also restores the block entity's data components from the tag; this
        // stub passes it to method_11014 alone.
        method_11014(nbt, registries);
    }

    public final class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }

    public boolean method_11004(int type, int data) {
        return false;
    }
}
