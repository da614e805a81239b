/*
 * Draws the vault screen's labels on top of the base ones. It shows the amount in
 * field_2797.values[0], formatted by Economy.format and right-aligned to x = 168 on the title
 * line. It then adds the item-area and coin-area captions, which take ITEM_MAX and COIN_MAX as
 * arguments.
 */
package de.valbeno.client;

import de.valbeno.Economy;
import de.valbeno.block.VaultBlockEntity;
import de.valbeno.screen.VaultScreenHandler;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;

public class VaultScreen extends BankScreen<VaultScreenHandler> {
    public VaultScreen(VaultScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title, "vault", 176, 190);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        super.method_2388(context, mouseX, mouseY);
        drawRight(context, class_2561.method_43470(Economy.format(field_2797.values[0])),
                168, this.field_25268, GOLD, true);
        context.method_51439(this.field_22793, class_2561.method_43469("gui.valbeno.vault_items", VaultBlockEntity.ITEM_MAX), 8, 18, this.labelColor, false);
        context.method_51439(this.field_22793, class_2561.method_43469("gui.valbeno.vault_coins", VaultBlockEntity.COIN_MAX), 8, 66, this.labelColor, false);
    }
}
