// Stand-in for Minecraft 1.21.1 HandledScreen (class_465): a screen over a screen handler, drawing its slots and sending slot clicks.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_25267 = 8;
    protected int field_25268 = 6;
    protected int field_25269 = 8;
    protected int field_25270;
    protected int field_2776;
    protected int field_2800;
    protected final T field_2797;
    protected final class_2561 field_29347;
    protected class_1735 field_2787;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
        this.field_25270 = field_2779 - 94;
    }

    public T getScreenHandler() {
        return field_2797;
    }

    public int getX() { return field_2776; }
    public int getY() { return field_2800; }
    public int getBackgroundWidth() { return field_2792; }
    public int getBackgroundHeight() { return field_2779; }

    @Override
    protected void method_25426() {
        field_2776 = (width - field_2792) / 2;
        field_2800 = (height - field_2779) / 2;
    }

    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    /** The tooltip of the stack under the mouse, while the cursor holds nothing. */
    protected void method_2380(class_332 context, int x, int y) {
        if (field_2797.getCursorStack().method_7960() && field_2787 != null && field_2787.method_7681()) {
            class_1799 stack = field_2787.method_7677();
            context.method_51437(field_22793, method_25408(field_22787, stack), stack.method_7909().method_32346(stack), x, y);
        }
    }

    protected void method_37432() {
    }

    @Override
    public void tick() {
        method_37432();
    }

    /** The slot under the mouse, or null. */
    public class_1735 slotAt(double mouseX, double mouseY) {
        for (class_1735 slot : field_2797.field_7761) {
            double sx = field_2776 + slot.field_7873;
            double sy = field_2800 + slot.field_7872;
            if (mouseX >= sx - 1 && mouseX < sx + 17 && mouseY >= sy - 1 && mouseY < sy + 17) return slot;
        }
        return null;
    }

    /** Background, widgets, then the slots and the foreground relative to the panel, then the cursor stack. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_2389(context, delta, mouseX, mouseY);
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0);
        field_2787 = slotAt(mouseX, mouseY);
        for (class_1735 slot : field_2797.field_7761) {
            context.method_51427(slot.method_7677(), slot.field_7873, slot.field_7872);
            context.method_51432(field_22793, slot.method_7677(), slot.field_7873, slot.field_7872, null);
            if (slot == field_2787) {
                context.method_51737(slot.field_7873, slot.field_7872, slot.field_7873 + 16, slot.field_7872 + 16, 0, 0x80FFFFFF);
            }
        }
        method_2388(context, mouseX, mouseY);
        class_1799 cursor = field_2797.getCursorStack();
        if (!cursor.method_7960()) {
            context.method_51448().method_46416(0, 0, 232);
            context.method_51427(cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8);
            context.method_51432(field_22793, cursor, mouseX - field_2776 - 8, mouseY - field_2800 - 8, null);
        }
        context.method_51448().method_22909();
    }

    /** Widgets first; else a click on a slot: pickup (left 0 / right 1), or quick move with shift held. */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) return true;
        class_1735 slot = slotAt(mouseX, mouseY);
        // A click on no slot is ignored here, whereas the real screen sends a click with slot id
        // -999 when it lands outside the panel, which drops the cursor stack.
        if (slot == null || button > 1) return false;
        clickSlot(slot, button, method_25442() ? class_1713.field_7794 : class_1713.field_7790);
        return true;
    }

    protected void clickSlot(class_1735 slot, int button, class_1713 action) {
        field_22787.field_1761.clickSlot(field_2797.field_7763, slot.field_7874, button, action);
    }

    /** Escape and the inventory key (E) close; number keys 1-9 swap the slot under the mouse with that hotbar slot. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (super.method_25404(keyCode, scanCode, modifiers)) return true;
        // Key code 69 is fixed here, whereas the real screen checks the rebindable inventory key.
        if (keyCode == 69) {
            close();
            return true;
        }
        // Key codes 49 to 57 are fixed here, whereas the real screen matches the rebindable hotbar
        // keys.
        if (keyCode >= 49 && keyCode <= 57 && field_2787 != null && field_2797.getCursorStack().method_7960()) {
            clickSlot(field_2787, keyCode - 49, class_1713.field_7791);
            return true;
        }
        return false;
    }

    @Override
    public void close() {
        field_22787.field_1724.method_7346();
    }

    @Override
    public void method_25432() {
        field_2797.method_7595(field_22787.field_1724);
    }
}
