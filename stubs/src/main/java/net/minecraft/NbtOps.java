// Host helper standing in for Minecraft's NbtOps: DynamicOps over NBT tags.
package net.minecraft;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public final class NbtOps implements DynamicOps<class_2520> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    @Override public class_2520 createInt(int v) { return new class_2520.NbtNumber(3, v); }
    @Override public class_2520 createLong(long v) { return new class_2520.NbtNumber(4, v); }
    @Override public class_2520 createBoolean(boolean v) { return new class_2520.NbtNumber(1, (byte) (v ? 1 : 0)); }
    @Override public class_2520 createString(String v) { return class_2519.method_23256(v); }
    @Override public class_2520 createIntList(IntStream v) { return new class_2520.NbtArray(v.toArray()); }
    @Override public class_2520 emptyMap() { return new class_2487(); }

    @Override
    public class_2520 createList(Stream<class_2520> values) {
        class_2499 list = new class_2499();
        values.forEach(list::add);
        return list;
    }

    /**
     * Writes into the given compound and returns it, whereas Minecraft's NbtOps copies the map
     * first; a non-compound input throws ClassCastException here.
     */
    @Override
    public class_2520 set(class_2520 map, String key, class_2520 value) {
        ((class_2487) map).method_10566(key, value);
        return map;
    }

    @Override
    public DataResult<class_2520> get(class_2520 map, String key) {
        class_2520 value = map instanceof class_2487 c ? c.get(key) : null;
        return value != null ? DataResult.success(value) : DataResult.error(() -> "No key " + key + " in " + map);
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 v) {
        return v instanceof class_2520.NbtNumber n ? DataResult.success(n.value()) : DataResult.error(() -> "Not a number: " + v);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 v) {
        return v instanceof class_2519 s ? DataResult.success(s.value) : DataResult.error(() -> "Not a string: " + v);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(class_2520 v) {
        return getNumberValue(v).map(n -> n.byteValue() != 0);
    }

    /**
     * Only lists can be streamed here; Minecraft's NbtOps also streams the elements of number
     * arrays.
     */
    @Override
    public DataResult<Stream<class_2520>> getStream(class_2520 v) {
        return v instanceof class_2499 l ? DataResult.success(l.stream()) : DataResult.error(() -> "Not a list: " + v);
    }

    @Override
    public DataResult<IntStream> getIntStream(class_2520 v) {
        return v instanceof class_2520.NbtArray a && a.array() instanceof int[] i
                ? DataResult.success(IntStream.of(i)) : DataResult.error(() -> "Not an int array: " + v);
    }
}
