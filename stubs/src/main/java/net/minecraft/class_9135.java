// Stand-in for Minecraft 1.21.1 PacketCodecs (class_9135): the basic netty buffer codecs the mod uses.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * Byte-buffer codecs for booleans, variable-length ints and longs, length-prefixed UTF-8 strings,
 * optionals and lists; the fixed ones wrap an encoder and decoder pair, and the optional and list
 * codecs wrap another codec, writing a presence flag or a VarInt count ahead of its values.
 */
public final class class_9135 {
    private class_9135() {
    }

    /** BOOL: one byte, 0 or 1. */
    public static final class_9139<ByteBuf, Boolean> field_48547 = codec(ByteBuf::writeBoolean, ByteBuf::readBoolean);

    /** VAR_INT: 7 bits per byte, least significant group first, high bit set while more bytes follow (at most 5). */
    public static final class_9139<ByteBuf, Integer> field_48550 = codec((buf, value) -> {
        int v = value;
        while ((v & ~0x7F) != 0) {
            buf.writeByte((v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte(v);
    }, buf -> (int) readVar(buf, 5));

    /** VAR_LONG: like VAR_INT, at most 10 bytes. */
    public static final class_9139<ByteBuf, Long> field_48551 = codec((buf, value) -> {
        long v = value;
        while ((v & ~0x7FL) != 0) {
            buf.writeByte((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte((int) v);
    }, buf -> readVar(buf, 10));

    /** STRING: a string of at most 32767 characters. */
    public static final class_9139<ByteBuf, String> field_48554 = method_56364(32767);

    private static long readVar(ByteBuf buf, int maxBytes) {
        long result = 0;
        for (int i = 0; i < maxBytes; i++) {
            byte b = buf.readByte();
            result |= (long) (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) return result;
        }
        throw new IllegalStateException("VarInt/VarLong too big (more than " + maxBytes + " bytes)");
    }

    /** string(maxLength): VarInt byte length, then UTF-8 bytes; a longer string throws on encode and decode. */
    public static class_9139<ByteBuf, String> method_56364(int maxLength) {
        return codec((buf, s) -> {
            // Oversized strings throw IllegalArgumentException on encode and IllegalStateException
            // on decode here, where the game's string codec throws netty's EncoderException and
            // DecoderException.
            if (s.length() > maxLength)
                throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max " + maxLength + ")");
            byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
            if (bytes.length > maxLength * 3)
                throw new IllegalArgumentException("String too big (was " + bytes.length + " bytes encoded, max " + maxLength * 3 + ")");
            field_48550.encode(buf, bytes.length);
            buf.writeBytes(bytes);
        }, buf -> {
            int length = field_48550.decode(buf);
            if (length < 0 || length > maxLength * 3)
                throw new IllegalStateException("The received encoded string buffer length is not allowed (" + length + ", max " + maxLength * 3 + ")");
            if (length > buf.readableBytes())
                throw new IllegalStateException("Not enough bytes in buffer, expected " + length + ", but got " + buf.readableBytes());
            String s = buf.toString(buf.readerIndex(), length, StandardCharsets.UTF_8);
            buf.skipBytes(length);
            if (s.length() > maxLength)
                throw new IllegalStateException("The received string is longer than allowed (" + s.length() + " > " + maxLength + ")");
            return s;
        });
    }

    /** optional(codec): a boolean "present", then the value when present. */
    public static <B extends ByteBuf, V> class_9139<B, Optional<V>> method_56382(class_9139<B, V> codec) {
        return new class_9139<>() {
            public Optional<V> decode(B buf) {
                return buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty();
            }

            public void encode(B buf, Optional<V> value) {
                buf.writeBoolean(value.isPresent());
                value.ifPresent(v -> codec.encode(buf, v));
            }
        };
    }

    /** toList(): a VarInt count, then each element through the element codec. */
    public static <B extends ByteBuf, V> class_9139.class_9140<B, V, List<V>> method_56363() {
        return element -> new class_9139<>() {
            public List<V> decode(B buf) {
                int count = field_48550.decode(buf);
                if (count < 0) throw new IllegalStateException("Negative list size " + count);
                List<V> list = new ArrayList<>(Math.min(count, 65536));
                for (int i = 0; i < count; i++) list.add(element.decode(buf));
                return list;
            }

            public void encode(B buf, List<V> list) {
                field_48550.encode(buf, list.size());
                for (V v : list) element.encode(buf, v);
            }
        };
    }

    /** Host helper: a ByteBuf codec from an encoder and a decoder. */
    static <V> class_9139<ByteBuf, V> codec(BiConsumer<ByteBuf, V> encoder, Function<ByteBuf, V> decoder) {
        return new class_9139<>() {
            public V decode(ByteBuf buf) {
                return decoder.apply(buf);
            }

            public void encode(ByteBuf buf, V value) {
                encoder.accept(buf, value);
            }
        };
    }
}
