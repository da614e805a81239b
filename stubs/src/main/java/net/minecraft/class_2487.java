// Stand-in for Minecraft 1.21.1 NbtCompound (class_2487): named tags.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public Set<String> method_10541() { return entries.keySet(); }
    public boolean method_10545(String key) { return entries.containsKey(key); }
    public class_2520 get(String key) { return entries.get(key); }
    public boolean isEmpty() { return entries.isEmpty(); }

    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void method_10569(String key, int v) { entries.put(key, new NbtNumber(3, v)); }
    public void method_10544(String key, long v) { entries.put(key, new NbtNumber(4, v)); }
    public void method_10582(String key, String v) { entries.put(key, class_2519.method_23256(v)); }
    public void method_10539(String key, int[] v) { entries.put(key, new NbtArray(v)); }
    public void method_10564(String key, long[] v) { entries.put(key, new NbtArray(v)); }

    public void method_25927(String key, UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        method_10539(key, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof NbtArray a && a.array() instanceof int[] i && i.length == 4;
    }

    public UUID method_25926(String key) {
        int[] a = method_10561(key);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    private Number number(String key) {
        return entries.get(key) instanceof NbtNumber n ? n.value() : 0;
    }

    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }

    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.value : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under key if its elements have the given type (or it is empty), else an empty list. */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.elementType() == type) ? l : new class_2499();
    }

    public int[] method_10561(String key) {
        return entries.get(key) instanceof NbtArray a && a.array() instanceof int[] i ? i : new int[0];
    }

    public long[] method_10565(String key) {
        return entries.get(key) instanceof NbtArray a && a.array() instanceof long[] l ? l : new long[0];
    }

    @Override public byte getType() { return 10; }

    @Override
    public class_2487 copy() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (var e : entries.entrySet()) {
            out.writeByte(e.getValue().getType());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static class_2487 read(DataInput in) throws IOException {
        class_2487 c = new class_2487();
        byte type;
        // No nesting depth or size limit is enforced here, unlike Minecraft, which throws when a
        // read tag exceeds its tracker's limits.
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            c.entries.put(key, class_2520.read(type, in));
        }
        return c;
    }

    @Override
    public boolean equals(Object o) {
        // Equality follows insertion order because toString does, so compounds with the same
        // entries put in different orders are unequal here, unlike Minecraft, whose map comparison
        // ignores order.
        return o instanceof class_2487 c && c.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (var e : entries.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
