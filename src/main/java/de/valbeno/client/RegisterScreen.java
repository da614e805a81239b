package de.valbeno.client;

import de.valbeno.Economy;
import de.valbeno.screen.RegisterScreenHandler;

import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;

/**
 * Die geöffnete Kasse: 27 coin slots with the synced total at the top right.
 */
public class RegisterScreen extends BankScreen<RegisterScreenHandler> {
    public RegisterScreen(RegisterScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title, "register", 176, 170);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        // Drawn after the usual labels, right-aligned at x 168 and at the y given by field_25268.
        super.method_2388(context, mouseX, mouseY);
        // values[0] is the value of all coins in the till, formatted as currency.
        drawRight(context, class_2561.method_43470(Economy.format(field_2797.values[0])),
                168, this.field_25268, GOLD, true);
    }
}
