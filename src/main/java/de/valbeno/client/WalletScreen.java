package de.valbeno.client;

import de.valbeno.Economy;
import de.valbeno.ModRegistry;
import de.valbeno.screen.WalletScreenHandler;

import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * The wallet UI: four faded coin ghosts mark the empty compartments, so it is visible at
 * a glance which coin the wallet does not carry yet.
 */
public class WalletScreen extends BankScreen<WalletScreenHandler> {
    public WalletScreen(WalletScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title, "wallet", 176, 133);
        field_25268 = 7;
        field_25267 = 9;
        titleColor = 0xF4E4C4;
        labelColor = 0xE0CCA8;
    }

    @Override
    protected void method_2389(class_332 ctx, float delta, int mouseX, int mouseY) {
        super.method_2389(ctx, delta, mouseX, mouseY);
        // The first four slots are the coin compartments. Slot i pairs with
        // ModRegistry.COINS.get(i), so the two orders must match.
        for (int i = 0; i < 4; i++) {
            class_1735 slot = field_2797.field_7761.get(i);
            if (slot.method_7681()) {
                continue;
            }
            ctx.method_51427(new class_1799(ModRegistry.COINS.get(i)), field_2776 + slot.field_7873,
                    field_2800 + slot.field_7872);
            // The coin is drawn first, then a translucent grey fill at z 200 sits above the item
            // layer and fades it into a ghost.
            ctx.method_51737(field_2776 + slot.field_7873, field_2800 + slot.field_7872,
                    field_2776 + slot.field_7873 + 16, field_2800 + slot.field_7872 + 16, 200, 0xB08B8B8B);
        }
    }

    @Override
    protected void method_2388(class_332 ctx, int mouseX, int mouseY) {
        // The balance sits on the title row at field_25268, right-aligned to x 167, which is why
        // the title baseline is set in the constructor.
        super.method_2388(ctx, mouseX, mouseY);
        // Right-aligned balance readout on the upper-right edge of the wallet background.
        drawRight(ctx, class_2561.method_43470(Economy.format(field_2797.cashValue())), 167, field_25268, GOLD,
                true);
    }
}
