// Stand-in for Minecraft 1.21.1 TextFieldWidget (class_342): a one-line text box with a max length, a filter and a placeholder.
package net.minecraft;

import java.util.function.Predicate;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private Predicate<String> predicate = s -> true;
    private class_2561 placeholder;
    private boolean editable = true;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    /** Takes the text if the filter passes it, cut to the max length. */
    public void method_1852(String text) {
        if (!predicate.test(text)) return;
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String method_1882() { return text; }
    public void method_1890(Predicate<String> predicate) { this.predicate = predicate; }
    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }
    public void method_1888(boolean editable) { this.editable = editable; }
    public boolean isEditable() { return editable; }
    public int getMaxLength() { return maxLength; }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    /** Typing goes in only while the field is visible, focused and editable. */
    private boolean takesInput() {
        return field_22764 && method_25370() && editable;
    }

    /** Appends what fits under the max length, if the filter passes the result. */
    public void write(String s) {
        // Appends at the end only; Minecraft inserts at the cursor, over any selection.
        String insert = s.substring(0, Math.min(s.length(), Math.max(0, maxLength - text.length())));
        String next = text + insert;
        if (!insert.isEmpty() && predicate.test(next)) text = next;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!takesInput()) return false;
        if (chr == '§' || chr < ' ' || chr == 127) return false;
        write(String.valueOf(chr));
        return true;
    }

    /** Backspace (259) deletes the last character, if the filter passes the rest. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!takesInput()) return false;
        // Backspace is the only key handled here; Minecraft also handles arrows, delete, home, end
        // and the clipboard keys.
        if (keyCode == 259) {
            if (!text.isEmpty() && predicate.test(text.substring(0, text.length() - 1))) text = text.substring(0, text.length() - 1);
            return true;
        }
        return false;
    }

    @Override
    protected void renderWidget(class_332 context, boolean hovered) {
        context.drawGuiSprite(method_25370() ? "widget/text_field_highlighted" : "widget/text_field", x, y, width, height);
        int tx = x + 4;
        int ty = y + (height - 8) / 2;
        if (text.isEmpty() && placeholder != null) {
            context.method_51439(textRenderer, placeholder, tx, ty, 0x707070, true);
        } else {
            context.drawString(textRenderer, textRenderer.method_27523(text, width - 8), editable ? 0xE0E0E0 : 0x707070, tx, ty, true);
        }
    }
}
