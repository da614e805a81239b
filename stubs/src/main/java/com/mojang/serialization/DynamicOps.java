// Stand-in for DataFixerUpper's DynamicOps: the operations a codec needs on a data format (the host implements it for NBT).
package com.mojang.serialization;

import java.util.stream.IntStream;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T createInt(int value);

    T createLong(long value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(Stream<T> values);

    T createIntList(IntStream values);

    T emptyMap();

    /** Returns the map with key set to value (the same object or a copy). */
    T set(T map, String key, T value);

    /** The value under key; an error when map is not a map or has no such key. */
    DataResult<T> get(T map, String key);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<Stream<T>> getStream(T input);

    DataResult<IntStream> getIntStream(T input);
}
