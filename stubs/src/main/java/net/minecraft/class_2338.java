// Stand-in for Minecraft 1.21.1 BlockPos (class_2338): block coordinates.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
    public static final class_9139<ByteBuf, class_2338> field_48404 = new class_9139<>() {
        @Override
        public class_2338 decode(ByteBuf buf) {
            return method_10092(buf.readLong());
        }

        @Override
        public void encode(ByteBuf buf, class_2338 pos) {
            buf.writeLong(pos.method_10063());
        }
    };

    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    public class_2338 method_10062() { return this; }

    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    public static class_2338 method_10092(long l) {
        return new class_2338((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38));
    }

    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10086(int n) { return method_10069(0, n, 0); }
    public class_2338 method_10093(class_2350 d) { return method_10079(d, 1); }

    public class_2338 method_10079(class_2350 d, int n) {
        return method_10069(d.offsetX * n, d.offsetY * n, d.offsetZ * n);
    }

    /** Every position in the box spanned by the two corners. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        // Each position is a new object here; Minecraft reuses one mutable position while
        // iterating, so callers there must copy it.
        List<class_2338> list = new ArrayList<>();
        for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++)
            for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++)
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++)
                    list.add(new class_2338(x, y, z));
        return list;
    }
}
