// Stand-in for Minecraft 1.21.1 NbtElement (class_2520) with the plain tags the host needs.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte getType();

    class_2520 copy();

    void write(DataOutput out) throws IOException;

    /** Reads the payload of a tag of the given type. */
    static class_2520 read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case 1 -> new NbtNumber(1, in.readByte());
            case 3 -> new NbtNumber(3, in.readInt());
            case 4 -> new NbtNumber(4, in.readLong());
            case 6 -> new NbtNumber(6, in.readDouble());
            case 8 -> class_2519.method_23256(in.readUTF());
            case 9 -> class_2499.read(in);
            case 10 -> class_2487.read(in);
            case 11 -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                yield new NbtArray(a);
            }
            case 12 -> {
                long[] a = new long[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readLong();
                yield new NbtArray(a);
            }
            // Short (2), float (5) and byte array (7) tags, which Minecraft reads, end up here and
            // throw.
            default -> throw new IOException("Unknown NBT type " + type);
        };
    }

    /** Byte (1), int (3), long (4) and double (6) tags. */
    record NbtNumber(int type, Number value) implements class_2520 {
        @Override public byte getType() { return (byte) type; }
        @Override public class_2520 copy() { return this; }

        @Override
        public void write(DataOutput out) throws IOException {
            switch (type) {
                case 1 -> out.writeByte(value.byteValue());
                case 3 -> out.writeInt(value.intValue());
                case 4 -> out.writeLong(value.longValue());
                default -> out.writeDouble(value.doubleValue());
            }
        }

        @Override
        public String toString() {
            return switch (type) {
                case 1 -> value + "b";
                case 4 -> value + "L";
                case 6 -> value + "d";
                default -> String.valueOf(value);
            };
        }
    }

    /** Int array (11) and long array (12) tags. */
    record NbtArray(Object array) implements class_2520 {
        /**
         * Record equality compares the array reference, so two tags with equal contents are
         * unequal here, unlike Minecraft's array tags, which compare contents.
         */
        @Override public byte getType() { return (byte) (array instanceof int[] ? 11 : 12); }
        @Override public class_2520 copy() { return new NbtArray(array instanceof int[] a ? a.clone() : ((long[]) array).clone()); }

        @Override
        public void write(DataOutput out) throws IOException {
            if (array instanceof int[] a) {
                out.writeInt(a.length);
                for (int v : a) out.writeInt(v);
            } else {
                long[] a = (long[]) array;
                out.writeInt(a.length);
                for (long v : a) out.writeLong(v);
            }
        }

        @Override
        public String toString() {
            return array instanceof int[] a ? "[I;" + join(java.util.Arrays.stream(a).mapToObj(String::valueOf)) + "]"
                    : "[L;" + join(java.util.Arrays.stream((long[]) array).mapToObj(v -> v + "L")) + "]";
        }

        private static String join(java.util.stream.Stream<String> s) {
            return String.join(",", s.toList());
        }
    }
}
