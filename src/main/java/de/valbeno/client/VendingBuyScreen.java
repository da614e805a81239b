/*
 * Purchase screen for a vending machine, with one row per product and a buy button at the right of
 * each row. Each button sends its row index through send. method_37432 shows a button only when
 * its row has a product, and sets its flag from the stock left and from whether the player can
 * pay. Panels, icons, text and the icon tooltip all compute rows with the same ROW_Y + i * ROW_H
 * formula, so they stay aligned.
 */
package de.valbeno.client;

import de.valbeno.Economy;
import de.valbeno.block.VendingMachineBlockEntity;
import de.valbeno.screen.VendingBuyScreenHandler;

import java.util.List;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class VendingBuyScreen extends BankScreen<VendingBuyScreenHandler> {
    private static final int ROW_Y = 18;
    private static final int ROW_H = 22;

    /**
     * There are six fixed rows; index i in this array is also the id sent for row i.
     */
    private final class_4185[] buyButtons = new class_4185[6];

    public VendingBuyScreen(VendingBuyScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title, "vending_buy", 176, 166);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        for (int i = 0; i < buyButtons.length; i++) {
            // Copied into an effectively final local so that each lambda captures its own row
            // index.
            int id = i;
            buyButtons[i] = button(128, ROW_Y + i * ROW_H + 2, 40, 18,
                    class_2561.method_43471("gui.valbeno.buy"), null, b -> send(id));
        }
    }

    private List<class_1799> products() {
        VendingMachineBlockEntity m = field_2797.machine();
        // With no machine the list is empty, so every row-based loop draws nothing.
        return m == null ? List.of() : m.products();
    }

    private String paymentMethod(long priceCents) {
        // Callers treat a null result as having no way to pay.
        return VendingBuyScreenHandler.payment(field_22787.field_1724,
                field_2797.values[1],
                field_2797.values[2], priceCents);
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        VendingMachineBlockEntity m = field_2797.machine();
        List<class_1799> products = products();
        for (int i = 0; i < buyButtons.length; i++) {
            boolean exists = m != null && i < products.size();
            buyButtons[i].field_22764 = exists;
            if (exists) {
                class_1799 p = products.get(i);
                // Offer prices are multiplied by 100 to give the cents value paymentMethod takes,
                // so a price of 5 is checked as 500.
                buyButtons[i].field_22763 = m.purchasesLeft(p) > 0 && paymentMethod(m.offer(p).price() * 100L) != null;
            }
        }
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        super.method_2389(context, delta, mouseX, mouseY);
        // Content panels behind the product list
        List<class_1799> products = products();
        for (int i = 0; i < products.size(); i++) {
            int ry = field_2800 + ROW_Y + i * ROW_H;
            // Rows are 22 pixels apart but each panel is 21 pixels tall, which leaves a one-pixel
            // gap; row 2 starts at y = 18 + 44 = 62.
            context.method_25294(field_2776 + 6, ry, field_2776 + 170, ry + ROW_H - 1, 0x40000000);
            // The grey icon box runs from x 8 to 26, the same area that the tooltip hit test in
            // method_2380 uses.
            context.method_25294(field_2776 + 8, ry + 2, field_2776 + 26, ry + ROW_H - 2, 0xFF8B8B8B);
            context.method_51427(products.get(i), field_2776 + 9, ry + 3);
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, this.titleColor, true);
        VendingMachineBlockEntity m = field_2797.machine();
        List<class_1799> products = products();
        if (m == null || products.isEmpty()) {
            context.method_51439(this.field_22793, class_2561.method_43471("gui.valbeno.sold_out"), 8, 24, RED, false);
            return;
        }
        for (int i = 0; i < products.size(); i++) {
            class_1799 p = products.get(i);
            VendingMachineBlockEntity.Offer offer = m.offer(p);
            int ry = ROW_Y + i * ROW_H;
            class_2561 price = class_2561.method_43470(Economy.format(offer.price() * 100L));
            int priceW = this.field_22793.method_27525(price);
            // The name shares 92 pixels with the price plus a 4-pixel gap; a 20-pixel price leaves
            // 68 pixels before the name is cut.
            String name = this.field_22793.method_27523(p.method_7964().getString(), 92 - priceW - 4);
            context.method_51439(this.field_22793, class_2561.method_43470(name), 30, ry + 3, WHITE, false);
            drawRight(context, price, 124, ry + 3, GOLD, false);
            int left = m.purchasesLeft(p);
            class_2561 detail = left > 0
                    ? class_2561.method_43469("gui.valbeno.vending_row", offer.amount(), left)
                    : class_2561.method_43471("gui.valbeno.sold_out");
            context.method_51439(this.field_22793, detail, 30, ry + 12, left > 0 ? DIM : RED, false);
        }
        // Only the cheapest product decides the payment line; products is non-empty here, so
        // orElse(0) is never reached.
        long cheapest = products.stream().mapToLong(p -> m.offer(p).price() * 100L).min().orElse(0);
        String method = paymentMethod(cheapest);
        class_2561 pay = method == null
                ? class_2561.method_43471("gui.valbeno.pay_none")
                : class_2561.method_43471(method.equals("card") ? "gui.valbeno.pay_with_card" : "gui.valbeno.pay_with_cash");
        context.method_51439(this.field_22793, pay, 8, 153, method == null ? RED : this.labelColor, false);
    }

    @Override
    protected void method_2380(class_332 context, int mouseX, int mouseY) {
        super.method_2380(context, mouseX, mouseY);
        List<class_1799> products = products();
        for (int i = 0; i < products.size(); i++) {
            int ry = field_2800 + ROW_Y + i * ROW_H;
            if (mouseX >= field_2776 + 8 && mouseX < field_2776 + 26 && mouseY >= ry + 2 && mouseY < ry + ROW_H - 2) {
                context.method_51446(this.field_22793, products.get(i), mouseX, mouseY);
            }
        }
    }
}
