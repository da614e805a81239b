// Stand-in for DataFixerUpper's Codec: encodes a value into and parses it from any DynamicOps format; only what the mod and the host call.
package com.mojang.serialization;

import java.util.Objects;
import java.util.Optional;

/**
 * In DataFixerUpper, parse and encodeStart are default methods over decode and encode; here they
 * are the abstract methods.
 */
public interface Codec<A> {
    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    Codec<Integer> INT = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createInt(input));
        }

        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    Codec<Long> LONG = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Long input) {
            return DataResult.success(ops.createLong(input));
        }

        public <T> DataResult<Long> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::longValue);
        }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }

        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    };

    Codec<String> STRING = new Codec<>() {
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    /** A required field: decoding fails when the key is missing. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return self.encodeStart(ops, input).map(v -> ops.set(map, name, v));
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return ops.get(map, name).flatMap(v -> self.parse(ops, v));
            }
        };
    }

    /** A missing key decodes as empty; an empty value is left out when encoding. A present but bad value is an error. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            public <T> DataResult<T> encode(Optional<A> input, DynamicOps<T> ops, T map) {
                return input.isEmpty() ? DataResult.success(map)
                        : self.encodeStart(ops, input.get()).map(v -> ops.set(map, name, v));
            }

            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, T map) {
                Optional<T> field = ops.get(map, name).result();
                return field.isEmpty() ? DataResult.success(Optional.empty())
                        : self.parse(ops, field.get()).map(Optional::of);
            }
        };
    }

    /** A missing key decodes as defaultValue; a value equal to defaultValue is left out when encoding. */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> optional = optionalFieldOf(name);
        return new MapCodec<>() {
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T map) {
                return optional.encode(Objects.equals(input, defaultValue) ? Optional.empty() : Optional.of(input), ops, map);
            }

            public <T> DataResult<A> decode(DynamicOps<T> ops, T map) {
                return optional.decode(ops, map).map(o -> o.orElse(defaultValue));
            }
        };
    }
}
