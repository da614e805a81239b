// Stand-in for Minecraft 1.21.1 ClickableWidget (class_339): a widget with bounds, a message, active/visible flags, focus and a tooltip.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    private class_2561 message;
    public boolean field_22763 = true;
    public boolean field_22764 = true;
    private boolean focused;
    private class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public class_2561 getMessage() { return message; }
    public class_7919 getTooltip() { return tooltip; }
    public void method_47400(class_7919 tooltip) { this.tooltip = tooltip; }
    @Override public void method_25365(boolean focused) { this.focused = focused; }
    @Override public boolean method_25370() { return focused; }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22764 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!field_22764) return;
        boolean hovered = isMouseOver(mouseX, mouseY);
        renderWidget(context, hovered);
        class_437 screen = class_310.method_1551().currentScreen;
        if (hovered && tooltip != null && screen != null) screen.setTooltip(tooltip.getLines());
    }

    protected abstract void renderWidget(class_332 context, boolean hovered);

    /** A left click on an active, visible widget under the mouse goes to onClick. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (!field_22763 || !field_22764 || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No press sound plays here; Minecraft's widget plays its click sound before onClick.
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {
    }
}
