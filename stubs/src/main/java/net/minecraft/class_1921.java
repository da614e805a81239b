// Stand-in for Minecraft 1.21.1 RenderLayer (class_1921): a named way of drawing geometry.
package net.minecraft;

public class class_1921 {
    private static final class_1921 CUTOUT = new class_1921("cutout");
    private static final class_1921 LIGHTNING = new class_1921("lightning");
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_23581() { return CUTOUT; }
    public static class_1921 method_23593() { return LIGHTNING; }

    @Override
    public String toString() {
        return name;
    }
}
