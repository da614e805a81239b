// Stand-in for Minecraft 1.21.1 ItemStack (class_1799): an item, a count and data components.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799(null, 0, new LinkedHashMap<>());

    /** Saved as {id, count, components: the components that differ from the item's defaults}. */
    public static final Codec<class_1799> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_1799 stack) {
            T map = ops.set(ops.emptyMap(), "id", ops.createString(class_7923.field_41178.getId(stack.method_7909()).toString()));
            map = ops.set(map, "count", ops.createInt(stack.count));
            T components = ops.emptyMap();
            boolean any = false;
            for (var e : stack.components.entrySet()) {
                class_9331 type = e.getKey();
                if (type.codec == null || Objects.equals(stack.item.defaultComponents.get(type), e.getValue())) continue;
                components = ops.set(components, class_7923.field_49658.getId(type).toString(),
                        (T) type.codec.encodeStart(ops, e.getValue()).getOrThrow());
                any = true;
            }
            for (var type : stack.item.defaultComponents.keySet()) {
                // Minecraft's codec writes a removed default component as a removal entry. This
                // codec throws instead, and parse only ever adds components.
                if (!stack.components.containsKey(type)) throw new IllegalStateException("Removed default components are not supported");
            }
            return DataResult.success(any ? ops.set(map, "components", components) : map);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<class_1799> parse(DynamicOps<T> ops, T input) {
            try {
                class_2960 id = class_2960.method_12829(ops.get(input, "id").flatMap(ops::getStringValue).getOrThrow());
                class_1792 item = id == null ? null : class_7923.field_41178.method_10223(id);
                if (item == null || item == Items.AIR) return DataResult.error(() -> "Unknown item " + id);
                // A missing count reads as 1, as in Minecraft. No range is checked here, while
                // Minecraft accepts only counts from 1 to 99.
                int count = ops.get(input, "count").flatMap(ops::getNumberValue).result().map(Number::intValue).orElse(1);
                class_1799 stack = new class_1799(item, count);
                ops.get(input, "components").result().ifPresent(components -> {
                    for (class_2960 typeId : class_7923.field_49658.getIds()) {
                        class_9331 type = class_7923.field_49658.method_10223(typeId);
                        ops.get(components, typeId.toString()).result()
                                .ifPresent(v -> stack.components.put(type, type.codec.parse(ops, v).getOrThrow()));
                    }
                });
                return DataResult.success(stack);
            } catch (IllegalStateException e) {
                return DataResult.error(e::getMessage);
            }
        }
    };

    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item.asItem(), count, new LinkedHashMap<>(item.asItem().defaultComponents));
    }

    private class_1799(class_1792 item, int count, Map<class_9331<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public class_1792 method_7909() {
        return method_7960() ? Items.AIR : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_7960() {
        return this == field_8037 || item == null || item == Items.AIR || count <= 0;
    }

    public void setCount(int count) {
        if (this != field_8037) this.count = count;
    }

    public void increment(int n) {
        setCount(count + n);
    }

    public void method_7934(int n) {
        setCount(count - n);
    }

    /**
     * Reads the item's setting and ignores any max stack size component on the stack. Minecraft
     * reads that component, defaulting to 1.
     */
    public int method_7914() {
        return method_7909().maxCount;
    }

    /**
     * Minecraft also treats a damaged stack of a damageable item as unstackable.
     */
    public boolean isStackable() {
        return method_7914() > 1;
    }

    public class_1799 method_7971(int amount) {
        int n = Math.min(amount, method_7947());
        class_1799 split = method_46651(n);
        method_7934(n);
        return split;
    }

    /** Splits one part off, except in creative, where the stack keeps its count. */
    public class_1799 method_60504(int amount, class_1309 entity) {
        class_1799 split = method_46651(Math.min(amount, method_7947()));
        if (!(entity instanceof class_1657 p && p.method_7337())) method_7934(split.method_7947());
        return split;
    }

    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, new LinkedHashMap<>(components));
    }

    public class_1799 method_46651(int count) {
        if (method_7960() || count <= 0) return field_8037;
        class_1799 copy = method_7972();
        copy.count = count;
        return copy;
    }

    public class_1799 copyAndEmpty() {
        class_1799 copy = method_7972();
        setCount(0);
        return copy;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    public class_2561 method_7964() {
        return method_7909().method_7848();
    }

    public static boolean method_7984(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909();
    }

    public static boolean method_31577(class_1799 a, class_1799 b) {
        if (a.method_7960() || b.method_7960()) return a.method_7960() && b.method_7960();
        return a.item == b.item && a.components.equals(b.components);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        return method_7960() ? null : (T) components.get(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        if (this == field_8037) return null;
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public class_2520 method_57358(class_7225.class_7874 registries) {
        if (method_7960()) throw new IllegalStateException("Cannot encode empty ItemStack");
        return CODEC.encodeStart(NbtOps.INSTANCE, this).getOrThrow();
    }

    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        return CODEC.parse(NbtOps.INSTANCE, nbt).result();
    }

    /** The stack and its components as the console prints them, e.g. "3 valbeno:wallet {gold=3}". */
    @Override
    public String toString() {
        // Empty stacks print as "empty", and other stacks add their non-default components.
        // Minecraft's ItemStack.toString prints only the count and the item, so an empty stack
        // there shows a count of 0 and air.
        if (method_7960()) return "empty";
        StringBuilder sb = new StringBuilder(count + " " + item);
        for (var e : components.entrySet()) {
            if (Objects.equals(item.defaultComponents.get(e.getKey()), e.getValue())) continue;
            sb.append(' ').append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
