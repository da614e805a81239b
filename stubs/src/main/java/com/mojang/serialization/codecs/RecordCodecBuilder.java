// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a map codec for a record from its field codecs (five-field group only).
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function5;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    /** A codec that encodes a record into ops.emptyMap() field by field and decodes it from a map. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        MapCodec<O> map = record.codec;
        return new Codec<>() {
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, O input) {
                return map.encode(input, ops, ops.emptyMap());
            }

            public <T> DataResult<O> parse(DynamicOps<T> ops, T input) {
                return map.decode(ops, input);
            }
        };
    }

    private <T> DataResult<T> encodeField(O record, DynamicOps<T> ops, T map) {
        return codec.encode(getter.apply(record), ops, map);
    }

    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * Only the five-field form of group exists in this stub, while DataFixerUpper offers group
         * for one to sixteen fields.
         */
        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            return new P5<>(t1, t2, t3, t4, t5);
        }
    }

    public static final class P5<O, T1, T2, T3, T4, T5> {
        private final RecordCodecBuilder<O, T1> t1;
        private final RecordCodecBuilder<O, T2> t2;
        private final RecordCodecBuilder<O, T3> t3;
        private final RecordCodecBuilder<O, T4> t4;
        private final RecordCodecBuilder<O, T5> t5;

        private P5(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3,
                   RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
            this.t1 = t1;
            this.t2 = t2;
            this.t3 = t3;
            this.t4 = t4;
            this.t5 = t5;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> constructor) {
            List<RecordCodecBuilder<O, ?>> fields = List.of(t1, t2, t3, t4, t5);
            return new RecordCodecBuilder<>(Function.identity(), new MapCodec<O>() {
                public <T> DataResult<T> encode(O input, DynamicOps<T> ops, T map) {
                    DataResult<T> result = DataResult.success(map);
                    for (RecordCodecBuilder<O, ?> field : fields) result = result.flatMap(m -> field.encodeField(input, ops, m));
                    return result;
                }

                // Decoding here stops at the first field that fails and reports only that error,
                // whereas DataFixerUpper's record codecs decode every field and join their error
                // messages.
                public <T> DataResult<O> decode(DynamicOps<T> ops, T map) {
                    return t1.codec.decode(ops, map).flatMap(v1 -> t2.codec.decode(ops, map).flatMap(v2 ->
                            t3.codec.decode(ops, map).flatMap(v3 -> t4.codec.decode(ops, map).flatMap(v4 ->
                                    t5.codec.decode(ops, map).map(v5 -> constructor.apply(v1, v2, v3, v4, v5))))));
                }
            });
        }
    }
}
