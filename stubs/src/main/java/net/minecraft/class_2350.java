// Stand-in for Minecraft 1.21.1 Direction (class_2350) with its Axis and Type.
package net.minecraft;

import java.util.Iterator;
import java.util.List;

public enum class_2350 {
    field_11033(0, -1, 0, -1), field_11036(0, 1, 0, -1), field_11043(0, 0, -1, 2),
    field_11035(0, 0, 1, 0), field_11039(-1, 0, 0, 1), field_11034(1, 0, 0, 3);

    final int offsetX, offsetY, offsetZ;
    private final int horizontal;

    class_2350(int x, int y, int z, int horizontal) {
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
        this.horizontal = horizontal;
    }

    public float method_10144() { return horizontal * 90f; }

    public int method_10161() { return horizontal; }

    public class_2350 method_10153() {
        return switch (this) {
            case field_11033 -> field_11036;
            case field_11036 -> field_11033;
            case field_11043 -> field_11035;
            case field_11035 -> field_11043;
            case field_11039 -> field_11034;
            case field_11034 -> field_11039;
        };
    }

    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public class_2350 method_10160() {
        return method_10170().method_10153();
    }

    public class_2351 method_10166() {
        return offsetX != 0 ? class_2351.field_11048 : offsetY != 0 ? class_2351.field_11052 : class_2351.field_11051;
    }

    /** Lower-case name as in block states ("north"). */
    public String asString() {
        return new String[]{"down", "up", "north", "south", "west", "east"}[ordinal()];
    }

    public static class_2350 byName(String name) {
        for (class_2350 d : values()) if (d.asString().equals(name)) return d;
        return null;
    }

    @Override
    public String toString() {
        return asString();
    }

    public enum class_2351 { field_11048, field_11052, field_11051 }

    /**
     * Only the horizontal type here; Minecraft's also has a vertical one.
     */
    public enum class_2353 implements Iterable<class_2350> {
        field_11062;

        @Override
        public Iterator<class_2350> iterator() {
            return List.of(field_11043, field_11034, field_11035, field_11039).iterator();
        }
    }
}
