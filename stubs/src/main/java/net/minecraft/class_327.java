// Stand-in for Minecraft 1.21.1 TextRenderer (class_327): a fixed-width font, 6 px per character, 9 px per line.
package net.minecraft;

public class class_327 {
    public static final int CHAR_WIDTH = 6;

    /** The text without its legacy formatting codes (§ and the character after it). */
    public static String stripFormatting(String s) {
        return s.replaceAll("§.?", "");
    }

    public int method_1727(String text) {
        // Minecraft's glyph widths vary; this counts 6 each.
        return text == null ? 0 : stripFormatting(text).length() * CHAR_WIDTH;
    }

    public int method_27525(class_5348 text) {
        return method_1727(text.getString());
    }

    /** The longest start of the text that fits in maxWidth. */
    public String method_27523(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && method_1727(text.substring(0, end + 1)) <= maxWidth) end++;
        return text.substring(0, end);
    }
}
