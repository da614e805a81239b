// Stand-in for Minecraft 1.21.1 ContainerComponent (class_9288): stacks stored inside an item.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds item stacks, copying them on the way in and out; equality compares count, item and
 * components slot by slot.
 */
public final class class_9288 {
    public static final class_9288 field_49334 = new class_9288(List.of());

    /** Saved as a list of {slot, item}. */
    static final Codec<class_9288> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9288 value) {
            List<T> entries = new ArrayList<>();
            for (int i = 0; i < value.stacks.size(); i++) {
                if (value.stacks.get(i).method_7960()) continue;
                T entry = ops.set(ops.emptyMap(), "slot", ops.createInt(i));
                entries.add(ops.set(entry, "item", class_1799.CODEC.encodeStart(ops, value.stacks.get(i)).getOrThrow()));
            }
            return DataResult.success(ops.createList(entries.stream()));
        }

        @Override
        public <T> DataResult<class_9288> parse(DynamicOps<T> ops, T input) {
            return ops.getStream(input).flatMap(stream -> {
                List<class_1799> stacks = new ArrayList<>();
                for (T entry : stream.toList()) {
                    // Unlike Minecraft, which accepts only slots 0 to 255, this stub reads any
                    // slot number and pads the gaps before it with empty stacks.
                    int slot = ops.get(entry, "slot").flatMap(ops::getNumberValue).getOrThrow().intValue();
                    class_1799 stack = ops.get(entry, "item").flatMap(e -> class_1799.CODEC.parse(ops, e)).getOrThrow();
                    while (stacks.size() <= slot) stacks.add(class_1799.field_8037);
                    stacks.set(slot, stack);
                }
                return DataResult.success(new class_9288(stacks));
            });
        }
    };

    private final List<class_1799> stacks;

    private class_9288(List<class_1799> stacks) {
        this.stacks = stacks;
    }

    public static class_9288 method_57493(List<class_1799> stacks) {
        List<class_1799> copies = new ArrayList<>();
        for (class_1799 s : stacks) copies.add(s.method_7972());
        return new class_9288(copies);
    }

    public Iterable<class_1799> method_59715() {
        List<class_1799> copies = new ArrayList<>();
        for (class_1799 s : stacks) if (!s.method_7960()) copies.add(s.method_7972());
        return copies;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof class_9288 c) || c.stacks.size() != stacks.size()) return false;
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 a = stacks.get(i), b = c.stacks.get(i);
            if (a.method_7947() != b.method_7947() || !class_1799.method_31577(a, b)) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return stacks.size();
    }
}
