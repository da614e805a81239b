// Stand-in for Minecraft 1.21.1 ButtonWidget (class_4185): a button that runs its press action when clicked.
package net.minecraft;

public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    /** The click sound, then the press action. */
    @Override
    public void onClick(double mouseX, double mouseY) {
        playClickSound();
        onPress();
    }

    private static void playClickSound() {
        class_310.method_1551().method_1483().method_4873(class_1109.method_4757(class_3417.field_15015.comp_349(), 1.0F, 0.25F));
    }

    /** Enter, Space or keypad Enter press a focused button. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22763 || !field_22764 || keyCode != 257 && keyCode != 32 && keyCode != 335) return false;
        onClick(0, 0);
        return true;
    }

    @Override
    protected void renderWidget(class_332 context, boolean hovered) {
        String sprite = !field_22763 ? "widget/button_disabled" : hovered || method_25370() ? "widget/button_highlighted" : "widget/button";
        context.drawGuiSprite(sprite, x, y, width, height);
        class_327 textRenderer = class_310.method_1551().field_1772;
        // Messages wider than the button are cut to the width minus four here, whereas the real
        // button scrolls overlong text back and forth.
        String text = textRenderer.method_27523(getMessage().getString(), width - 4);
        int color = getMessage().getColor() >= 0 ? getMessage().getColor() : field_22763 ? 0xFFFFFF : 0xA0A0A0;
        context.drawString(textRenderer, text, color,
                x + (width - textRenderer.method_1727(text)) / 2, y + (height - 8) / 2, true);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private class_7919 tooltip;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_7840 method_46436(class_7919 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public class_4185 method_46431() {
            class_4185 button = new class_4185(x, y, width, height, message, onPress);
            button.method_47400(tooltip);
            return button;
        }
    }
}
