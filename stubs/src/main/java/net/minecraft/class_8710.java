// Stand-in for Minecraft 1.21.1 CustomPayload (class_8710): a network payload and its channel id.
package net.minecraft;

import java.util.Objects;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** CustomPayload.Id: the channel identifier of a payload type; equal when the identifiers are equal. */
    final class class_9154<T extends class_8710> {
        private final class_2960 id;

        public class_9154(class_2960 id) {
            this.id = Objects.requireNonNull(id);
        }

        public class_2960 id() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof class_9154<?> other && id.equals(other.id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }

        @Override
        public String toString() {
            return id.toString();
        }
    }
}
