// Stand-in for Minecraft 1.21.1 Screen (class_437): a titled screen with widget children, focus, key/mouse routing and item tooltips.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    /** Host: whether shift is held (the console sets it while pressing with shift). */
    public static boolean shiftDown;

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int width;
    public int height;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private List<class_2561> tooltip;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    /** Called when the screen is shown: sets the client and size, drops old widgets, then runs init. */
    public void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.width = width;
        this.height = height;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25432() {
    }

    public void tick() {
    }

    public void close() {
        field_22787.setScreen(null);
    }

    public static boolean method_25442() {
        return shiftDown;
    }

    /** The tooltip lines of a stack: its name (in its rarity's colour), then what its item adds. */
    public static List<class_2561> method_25408(class_310 client, class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        class_5250 name = class_2561.method_43473().method_10852(stack.method_7964());
        switch (stack.method_7909().getRarity()) {
            case field_8907 -> name.method_27692(class_124.field_1054);
            case field_8903 -> name.method_27692(class_124.field_1075);
            case field_8904 -> name.method_54663(0xFF55FF);
            default -> { }
        }
        lines.add(name);
        // Only the item's own lines follow the name; Minecraft's full stack tooltip also adds
        // enchantments, lore and attributes.
        stack.method_7909().method_7851(stack, class_1792.class_9635.DEFAULT, lines, class_1836.BASIC);
        return lines;
    }

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        children.add(child);
        drawables.add(child);
        return child;
    }

    public List<class_364> children() {
        return children;
    }

    protected void method_48265(class_364 element) {
        setFocused(element);
    }

    public class_364 getFocused() {
        return focused;
    }

    /** Moves the focus to the element (or nowhere). */
    public void setFocused(class_364 element) {
        if (focused != null && focused != element) focused.method_25365(false);
        focused = element;
        if (element != null) element.method_25365(true);
    }

    @Override
    public void method_25365(boolean focused) {
    }

    @Override
    public boolean method_25370() {
        return field_22787 != null && field_22787.currentScreen == this;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 d : drawables) d.method_25394(context, mouseX, mouseY, delta);
    }

    /** A widget asks for its tooltip while rendering; it is drawn after the screen. */
    public void setTooltip(List<class_2561> lines) {
        tooltip = lines;
    }

    /** Renders the screen, then the tooltip a hovered widget asked for. */
    public void renderWithTooltip(class_332 context, int mouseX, int mouseY, float delta) {
        tooltip = null;
        method_25394(context, mouseX, mouseY, delta);
        if (tooltip != null) context.method_51434(field_22793, tooltip, mouseX, mouseY);
        tooltip = null;
    }

    /** Escape closes the screen; other keys go to the focused element. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here; Minecraft checks shouldCloseOnEsc first and also moves focus
        // with Tab and the arrow keys.
        if (keyCode == 256) {
            close();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    /** The first child that takes the click gets the focus. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                setFocused(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : List.copyOf(children)) {
            // Tries each hovered child in turn; Minecraft asks only the first child under the
            // mouse.
            if (child.isMouseOver(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) return true;
        }
        return false;
    }
}
