// Stand-in for Minecraft 1.21.1 BlockMirror (class_2415).
package net.minecraft;

public enum class_2415 {
    field_11302, field_11300, field_11301;

    public class_2470 method_10345(class_2350 d) {
        boolean flips = this == field_11300 && (d == class_2350.field_11043 || d == class_2350.field_11035)
                || this == field_11301 && (d == class_2350.field_11039 || d == class_2350.field_11034);
        return flips ? class_2470.field_11464 : class_2470.field_11467;
    }
}
