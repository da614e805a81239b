// Stand-in for Minecraft 1.21.1 NbtList (class_2499): a list of tags of one type.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();

    @Override public class_2520 get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public class_2520 set(int i, class_2520 e) { return list.set(i, e); }
    /**
     * Accepts a tag of any type, unlike Minecraft's NbtList, which throws when the type differs
     * from its elements'.
     */
    @Override public void add(int i, class_2520 e) { list.add(i, e); }
    @Override public class_2520 remove(int i) { return list.remove(i); }

    public class_2487 method_10602(int i) {
        return i < list.size() && list.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public String method_10608(int i) {
        return i < list.size() && list.get(i) instanceof class_2519 s ? s.value : "";
    }

    byte elementType() {
        return list.isEmpty() ? 0 : list.get(0).getType();
    }

    @Override public byte getType() { return 9; }

    @Override
    public class_2520 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 e : list) copy.add(e.copy());
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(list.size());
        for (class_2520 e : list) e.write(out);
    }

    static class_2499 read(DataInput in) throws IOException {
        byte type = in.readByte();
        int n = in.readInt();
        class_2499 l = new class_2499();
        for (int i = 0; i < n; i++) l.add(class_2520.read(type, in));
        return l;
    }

    @Override
    public String toString() {
        return "[" + String.join(",", list.stream().map(String::valueOf).toList()) + "]";
    }
}
