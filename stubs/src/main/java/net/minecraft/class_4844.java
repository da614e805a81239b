// Stand-in for Minecraft 1.21.1 Uuids (class_4844): the UUID codec (four ints) and packet codec (two longs).
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import io.netty.buffer.ByteBuf;

import java.util.Arrays;
import java.util.UUID;
import java.util.stream.IntStream;

public final class class_4844 {
    private class_4844() {
    }

    /** CODEC: an int list [msb high, msb low, lsb high, lsb low]. */
    public static final Codec<UUID> field_40825 = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, UUID id) {
            long msb = id.getMostSignificantBits(), lsb = id.getLeastSignificantBits();
            return DataResult.success(ops.createIntList(IntStream.of((int) (msb >> 32), (int) msb, (int) (lsb >> 32), (int) lsb)));
        }

        public <T> DataResult<UUID> parse(DynamicOps<T> ops, T input) {
            return ops.getIntStream(input).flatMap(stream -> {
                int[] a = stream.toArray();
                if (a.length != 4)
                    return DataResult.error(() -> "Input is not a list of 4 ints: " + Arrays.toString(a));
                return DataResult.success(new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL));
            });
        }
    };

    /** PACKET_CODEC: most significant long, then least significant long. */
    public static final class_9139<ByteBuf, UUID> field_48453 = class_9135.codec((buf, id) -> {
        buf.writeLong(id.getMostSignificantBits());
        buf.writeLong(id.getLeastSignificantBits());
    }, buf -> new UUID(buf.readLong(), buf.readLong()));
}
