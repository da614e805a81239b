/*
 * Owner panel for a vending machine where the owner edits one product at a time. Products come
 * from the machine behind the menu, and `selected` indexes into that list. On each update the code
 * clamps `selected`, compares the current product with the `loaded` snapshot, and refills the
 * price and amount fields only when they differ, so typing is not overwritten. Saving sends
 * "index;price;amount" as an ActionPayload. Rendering highlights the machine slots that match the
 * product, shows stock or an empty hint, and gives a tooltip over the product area.
 */
package de.valbeno.client;

import de.valbeno.ActionPayload;
import de.valbeno.block.VendingMachineBlockEntity;
import de.valbeno.screen.VendingOwnerScreenHandler;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_7919;
import org.lwjgl.glfw.GLFW;

/** Owner's panel for a vending machine: cycle the products in the inventory and set price + sale count. */
public class VendingOwnerScreen extends BankScreen<VendingOwnerScreenHandler> {
    private class_342 priceField;
    private class_342 amountField;
    private class_4185 prevButton;
    private class_4185 nextButton;
    private class_4185 saveButton;
    private int selected;
    /**
     * Copy of the product whose offer was last written into the fields; EMPTY means nothing is
     * loaded yet.
     */
    private class_1799 loaded = class_1799.field_8037;

    public VendingOwnerScreen(VendingOwnerScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title, "vending_owner", 176, 190);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        priceField = numberField(38, 46, 7);
        amountField = numberField(128, 18, 2);
        saveButton = button(150, 19, 18, 18, class_2561.method_43470("✔"),
                class_7919.method_47407(class_2561.method_43471("gui.valbeno.vending_save_tooltip")), b -> save());
        prevButton = button(116, 3, 11, 11, class_2561.method_43470("◀"), null, b -> select(selected - 1));
        nextButton = button(157, 3, 11, 11, class_2561.method_43470("▶"), null, b -> select(selected + 1));
        // init creates new, empty fields, so clearing the snapshot makes the next update refill
        // them from the current offer.
        loaded = class_1799.field_8037;
    }

    /**
     * Fields sit 20 px below the panel top at height 16; the filter takes digit-only text, and an
     * empty string passes because allMatch on no characters is true, which is why save() checks
     * for empty fields.
     */
    private class_342 numberField(int fx, int width, int maxLength) {
        class_342 field = new class_342(field_22793, field_2776 + fx, field_2800 + 20, width, 16,
                class_2561.method_43473());
        field.method_1880(maxLength);
        field.method_1890(s -> s.chars().allMatch(Character::isDigit));
        method_37063(field);
        return field;
    }

    /**
     * A missing machine gives an empty list, so every caller sees "no products" rather than null.
     */
    private List<class_1799> products() {
        VendingMachineBlockEntity m = field_2797.machine();
        return m == null ? List.of() : m.products();
    }

    private class_1799 current() {
        List<class_1799> products = products();
        // An out-of-range index yields EMPTY, which disables the fields and the save button in the
        // update pass.
        return selected >= 0 && selected < products.size() ? products.get(selected) : class_1799.field_8037;
    }

    private void select(int index) {
        int n = products().size();
        if (n == 0) {
            return;
        }
        // floorMod wraps both ways: with 3 products, index -1 becomes 2 and index 3 becomes 0.
        selected = Math.floorMod(index, n);
    }

    /**
     * Sends nothing unless a product is selected and both fields have text; the digit filter keeps
     * ';' out of the values, so a message looks like "2;150;5".
     */
    private void save() {
        class_1799 product = current();
        if (product.method_7960() || priceField.method_1882().isEmpty() || amountField.method_1882().isEmpty()) {
            return;
        }
        ClientPlayNetworking.send(new ActionPayload(ActionPayload.VENDING_SETTINGS,
                selected + ";" + priceField.method_1882() + ";" + amountField.method_1882()));
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        List<class_1799> products = products();
        // Keeps the index valid when the list shrinks: with 2 products left, selected 4 becomes 1,
        // and with none it becomes 0.
        if (selected >= products.size()) {
            selected = Math.max(0, products.size() - 1);
        }
        class_1799 product = current();
        if (!class_1799.method_31577(product, loaded)) {
            // A copy is stored so the comparison stays against the product as loaded, and the
            // fields are refilled only when the selection or the product changes.
            loaded = product.method_7972();
            VendingMachineBlockEntity m = field_2797.machine();
            if (m != null && !product.method_7960()) {
                VendingMachineBlockEntity.Offer offer = m.offer(product);
                priceField.method_1852(String.valueOf(offer.price()));
                amountField.method_1852(String.valueOf(offer.amount()));
            } else {
                priceField.method_1852("");
                amountField.method_1852("");
            }
        }
        // With no product the fields and save are inactive; the arrows need at least two products
        // to cycle.
        boolean any = !product.method_7960();
        priceField.method_1888(any);
        amountField.method_1888(any);
        saveButton.field_22763 = any;
        prevButton.field_22763 = nextButton.field_22763 = products.size() > 1;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter / numpad-enter saves, pressed anywhere while a price or amount field is focused.
        class_342 focused = priceField.method_25370() ? priceField
                : amountField.method_25370() ? amountField : null;
        // A focused field receives every key except Escape, and the return of true keeps those
        // keys away from the screen's own key handling; Escape falls through to close the screen.
        if (focused != null) {
            if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
                save();
                return true;
            }
            // ESC belongs to the screen, not the text field.
            if (keyCode != GLFW.GLFW_KEY_ESCAPE) {
                focused.method_25404(keyCode, scanCode, modifiers);
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        super.method_2388(ctx, mouseX, mouseY);
        ctx.method_51439(field_22793, class_2561.method_43471("gui.valbeno.price"), 8, 24, labelColor, false);
        ctx.method_51439(field_22793, class_2561.method_43471("gui.valbeno.amount_short"), 92, 24, labelColor,
                false);
        class_1799 product = current();
        VendingMachineBlockEntity m = field_2797.machine();
        // With no product or no machine, a dim hint takes the place of the product icon and the
        // stock count.
        if (product.method_7960() || m == null) {
            drawRight(ctx, class_2561.method_43471("gui.valbeno.vending_empty_hint"), 168, field_25270, DIM,
                    false);
        } else {
            drawSmallItem(ctx, product, 135, 2);
            drawRight(ctx, class_2561.method_43469("gui.valbeno.stock_left", m.purchasesLeft(product)),
                    168, field_25270, GREEN, false);
        }
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        super.method_2389(ctx, delta, mouseX, mouseY);
        // Highlight all slots holding the selected product so it is easy to spot in the crowd.
        class_1799 product = current();
        if (product.method_7960()) {
            return;
        }
        // Only the first SIZE slots of the menu are scanned, and each slot holding a matching
        // stack gets an 18×18 box framing its 16 px item.
        for (int i = 0; i < VendingMachineBlockEntity.SIZE; i++) {
            class_1735 slot = field_2797.field_7761.get(i);
            if (class_1799.method_31577(slot.method_7677(), product)) {
                ctx.method_25294(field_2776 + slot.field_7873 - 1, field_2800 + slot.field_7872 - 1,
                        field_2776 + slot.field_7873 + 17, field_2800 + slot.field_7872 + 17, 0x60FFC83C);
            }
        }
    }

    @Override
    protected void method_2380(class_332 ctx, int mx, int my) {
        super.method_2380(ctx, mx, my);
        class_1799 product = current();
        // Hovering the 26×14 strip around the product icon shows its name and a 1-based position,
        // for example "1 of 3" when selected is 0.
        if (!product.method_7960() && mx >= field_2776 + 129 && mx < field_2776 + 155 && my >= field_2800 + 1
                && my < field_2800 + 15) {
            ctx.method_51434(field_22793, List.of(product.method_7964(),
                    class_2561.method_43469("gui.valbeno.vending_product_of", selected + 1, products().size())),
                    mx, my);
        }
    }
}
