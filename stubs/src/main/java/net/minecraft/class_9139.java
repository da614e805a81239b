// Stand-in for Minecraft 1.21.1 PacketCodec (class_9139): writes a value to and reads it from a netty buffer; only what the mod and the host call.
package net.minecraft;

import com.mojang.datafixers.util.Function5;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /** collect: hands this codec to resultFunction (e.g. class_9135.method_56363() makes a list codec of it). */
    default <T> class_9139<B, T> method_56433(class_9140<B, V, T> resultFunction) {
        return resultFunction.apply(this);
    }

    /** tuple with one field. */
    static <B, C, T1> class_9139<B, C> method_56434(class_9139<? super B, T1> codec1, Function<C, T1> from1,
                                                    Function<T1, C> to) {
        return of((buf, v) -> codec1.encode(buf, from1.apply(v)), buf -> to.apply(codec1.decode(buf)));
    }

    /** tuple with two fields, written in order. */
    static <B, C, T1, T2> class_9139<B, C> method_56435(class_9139<? super B, T1> codec1, Function<C, T1> from1,
                                                        class_9139<? super B, T2> codec2, Function<C, T2> from2,
                                                        BiFunction<T1, T2, C> to) {
        return of((buf, v) -> {
            codec1.encode(buf, from1.apply(v));
            codec2.encode(buf, from2.apply(v));
        }, buf -> {
            T1 v1 = codec1.decode(buf);
            T2 v2 = codec2.decode(buf);
            return to.apply(v1, v2);
        });
    }

    /** tuple with five fields, written in order. */
    static <B, C, T1, T2, T3, T4, T5> class_9139<B, C> method_56906(
            class_9139<? super B, T1> codec1, Function<C, T1> from1, class_9139<? super B, T2> codec2, Function<C, T2> from2,
            class_9139<? super B, T3> codec3, Function<C, T3> from3, class_9139<? super B, T4> codec4, Function<C, T4> from4,
            class_9139<? super B, T5> codec5, Function<C, T5> from5, Function5<T1, T2, T3, T4, T5, C> to) {
        return of((buf, v) -> {
            codec1.encode(buf, from1.apply(v));
            codec2.encode(buf, from2.apply(v));
            codec3.encode(buf, from3.apply(v));
            codec4.encode(buf, from4.apply(v));
            codec5.encode(buf, from5.apply(v));
        }, buf -> {
            T1 v1 = codec1.decode(buf);
            T2 v2 = codec2.decode(buf);
            T3 v3 = codec3.decode(buf);
            T4 v4 = codec4.decode(buf);
            T5 v5 = codec5.decode(buf);
            return to.apply(v1, v2, v3, v4, v5);
        });
    }

    private static <B, V> class_9139<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new class_9139<>() {
            public V decode(B buf) {
                return decoder.apply(buf);
            }

            public void encode(B buf, V value) {
                encoder.accept(buf, value);
            }
        };
    }

    /** PacketCodec.ResultFunction: turns a codec of S into a codec of T. */
    @FunctionalInterface
    interface class_9140<B, S, T> {
        class_9139<B, T> apply(class_9139<B, S> codec);
    }
}
