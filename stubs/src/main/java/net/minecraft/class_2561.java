// Stand-in for Minecraft 1.21.1 Text (class_2561): literal and translatable text.
package net.minecraft;

public interface class_2561 extends com.mojang.brigadier.Message, class_5348 {
    static class_5250 method_43470(String text) {
        return new class_5250(text, null, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args);
    }

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43473() {
        return method_43470("");
    }

    class_5250 method_27661();

    /** The colour of the text's style (0xRRGGBB), or -1 when it has none. */
    int getColor();
}
