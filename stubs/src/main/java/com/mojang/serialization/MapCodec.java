// Stand-in for DataFixerUpper's MapCodec: reads and writes named field(s) of a map; only what the mod and the host call.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public abstract class MapCodec<A> {
    /** Adds this codec's field(s) for input to map and returns the resulting map. */
    public abstract <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map);

    public abstract <T> DataResult<A> decode(DynamicOps<T> ops, T map);

    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
