/*
 * Buyer-side screen for a shelf, built on BankScreen with its own title and label colours.
 * method_2388 shows each row's stored price with a per-stack label. It then shows either a closed
 * message or a hint with a formatted amount, chosen by the handler's values array. method_2380
 * replaces the parent's behaviour for occupied shelf slots with lines that add the slot price and
 * a click hint.
 */
package de.valbeno.client;

import de.valbeno.Economy;
import de.valbeno.block.ShelfBlockEntity;
import de.valbeno.screen.ShelfBuyScreenHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.class_124;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;

public class ShelfBuyScreen extends BankScreen<ShelfBuyScreenHandler> {

    public ShelfBuyScreen(ShelfBuyScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title, "shelf", 176, 204);
        titleColor = 0xF4E4C4;
        labelColor = 0xE0CCA8;
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        super.method_2388(context, mouseX, mouseY);
        ShelfBlockEntity shelf = field_2797.shelf();
        if (shelf == null) return;
        // Preis je Reihe, daneben "je Stapel"
        for (int row = 0; row < ShelfBlockEntity.ROWS; row++) {
            // The stored price is multiplied by 100 before formatting, since Economy.format takes
            // cents; a row price of 5 is passed as 500.
            context.method_51439(field_22793,
                    class_2561.method_43470(Economy.format(shelf.getPrice(row) * 100L)),
                    66, 25 + row * 18, GOLD, true);
            // The label's x is the price's x plus method_1727 of the same formatted string plus 4,
            // so it moves with the length of the price text.
            context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.per_stack"),
                    66 + field_22793.method_1727(Economy.format(shelf.getPrice(row) * 100L)) + 4,
                    25 + row * 18, labelColor, false);
        }

        // A values[3] of 0 selects the closed message in RED. Any other value shows the hint and
        // values[2], which is formatted without the ×100 applied to row prices.
        if (field_2797.values[3] == 0) {
            context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.shelf_closed"),
                    8, 98, RED, false);
        } else {
            context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.shelf_hint"),
                    8, 98, labelColor, false);
            drawRight(context, class_2561.method_43470(Economy.format(field_2797.values[2])), 168, 98, GOLD, true);
        }
    }

    /**
     * Custom lines apply only to slot indices below ShelfBlockEntity.SIZE, with method_7681 true
     * and a shelf present. Every other case falls through to the parent.
     */
    @Override
    protected void method_2380(class_332 context, int mx, int my) {
        // Über einem belegten Regalfach: Tooltip mit Preis und Kaufhinweis
        if (field_2787 != null && field_2787.field_7874 < ShelfBlockEntity.SIZE
                && field_2787.method_7681() && field_2797.shelf() != null) {
            class_1799 stack = field_2787.method_7677();
            // The price comes from slotPrice for this slot index rather than the row price, and
            // Economy.format gets it unscaled.
            long price = field_2797.shelf().slotPrice(field_2787.field_7874);
            List<class_2561> lines = new ArrayList<>(method_25408(field_22787, stack));
            lines.add(class_2561.method_43469("gui.valbeno.price_stack",
                    stack.method_7947(), Economy.format(price))
                    .method_27692(class_124.field_1065));
            lines.add(class_2561.method_43471("gui.valbeno.shelf_click_hint")
                    .method_27692(class_124.field_1080));
            context.method_51437(field_22793, lines, Optional.empty(), mx, my);
        } else {
            super.method_2380(context, mx, my);
        }
    }
}
