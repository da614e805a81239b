/*
 * Tooltip drawing for a wallet: four coin compartments side by side, each 20 px apart, then a gap
 * and a card compartment. Each compartment goes through drawCompartment, which draws a bevelled
 * frame and the item, then either the count or a grey overlay when empty. The reported size
 * matches this layout: the card box starts at 4 * 20 + 6 = 86 and ends at 104, inside the 106 px
 * width, and the 18 px boxes fit the 24 px height.
 */
package de.valbeno.client;

import de.valbeno.ModRegistry;
import de.valbeno.WalletContents;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5684;

/**
 * Renders a wallet's contents in its tooltip: four coin compartments next to each other
 * plus a card compartment, each greyed out when empty.
 */
public class WalletTooltipComponent implements class_5684 {
    private static final int SLOT = 20;

    private final WalletContents contents;

    public WalletTooltipComponent(WalletContents contents) {
        this.contents = contents;
    }

    @Override
    public int method_32661() {
        return 24;
    }

    @Override
    public int method_32664(class_327 textRenderer) {
        return 106;
    }

    @Override
    public void method_32666(class_327 textRenderer, int x, int y, class_332 context) {
        for (int i = 0; i < 4; i++) {
            int count = contents.get(i);
            drawCompartment(context, textRenderer, x + i * SLOT, y,
                    new class_1799(ModRegistry.COINS.get(i)), count > 0, String.valueOf(count));
        }
        drawCompartment(context, textRenderer, x + 4 * SLOT + 6, y,
                new class_1799(ModRegistry.CREDIT_CARD), contents.card(), null);
    }

    private void drawCompartment(class_332 context, class_327 textRenderer, int x, int y,
                                 class_1799 stack, boolean filled, String count) {
        // Three stacked fills make the frame: a dark 18×18 square, a white one shifted by a pixel,
        // then a 16×16 grey inner area.
        context.method_25294(x, y, x + 18, y + 18, 0xFF373737);
        context.method_25294(x + 1, y + 1, x + 18, y + 18, 0xFFFFFFFF);
        context.method_25294(x + 1, y + 1, x + 17, y + 17, 0xFF8B8B8B);
        context.method_51427(stack, x + 1, y + 1);
        if (filled) {
            if (count != null) {
                context.method_51432(textRenderer, stack, x + 1, y + 1, count);
            }
        } else {
            // The overlay is drawn at depth 300 so it covers the item already drawn, giving the
            // greyed-out look for empty compartments.
            context.method_51737(x + 1, y + 1, x + 17, y + 17, 300, 0xB08B8B8B);
            if (count != null) {
                // Empty coin compartments still get a fixed count label; the card passes null and
                // gets no label.
                context.method_51432(textRenderer, stack, x + 1, y + 1, "§70");
            }
        }
    }
}
