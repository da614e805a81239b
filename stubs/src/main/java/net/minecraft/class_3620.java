// Stand-in for Minecraft 1.21.1 MapColor (class_3620): the colours the mod names.
package net.minecraft;

public final class class_3620 {
    public static final class_3620 field_16008 = new class_3620(0);
    public static final class_3620 field_16005 = new class_3620(0xA7A7A7);
    public static final class_3620 field_16017 = new class_3620(0x815631);
    public static final class_3620 field_16020 = new class_3620(0x993333);

    public final int color;

    private class_3620(int color) {
        this.color = color;
    }
}
