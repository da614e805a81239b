package de.valbeno.client;

import de.valbeno.ActionPayload;
import de.valbeno.block.ShelfBlockEntity;
import de.valbeno.screen.ShelfOwnerScreenHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_7919;
import org.lwjgl.glfw.GLFW;

public class ShelfOwnerScreen extends BankScreen<ShelfOwnerScreenHandler> {

    private final class_342[] priceFields = new class_342[ShelfBlockEntity.ROWS];
    /** Was zuletzt an den Server ging – Senden nur bei Änderung. */
    private String lastSent = "";

    public ShelfOwnerScreen(ShelfOwnerScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title, "shelf", 176, 204);
        titleColor = 0xF4E4C4;
        labelColor = 0xE0CCA8;
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        ShelfBlockEntity shelf = field_2797.shelf();
        // Eine Preiszeile je Reihe
        for (int row = 0; row < ShelfBlockEntity.ROWS; row++) {
            class_342 field = new class_342(field_22793, field_2776 + 66, field_2800 + 21 + row * 18, 44, 14, class_2561.method_43473());
            // Seven digits cap the price at 9,999,999; the filter allows only digits, so no sign
            // or separator can get in.
            field.method_1880(7); // maximal 9 999 999
            field.method_1890(s -> s.chars().allMatch(Character::isDigit));
            // Without a shelf entity the fields start at 1, the same value an empty field is sent
            // as.
            field.method_1852(shelf != null ? String.valueOf(shelf.getPrice(row)) : "1");
            method_37063(field);
            priceFields[row] = field;
        }
        // Starting lastSent at the current values means just opening the screen sends nothing.
        lastSent = pricesValue();

        // Regal mit einer Kasse verknüpfen
        button(8, 94, 96, 14, class_2561.method_43471("gui.valbeno.link_register"),
                class_7919.method_47407(class_2561.method_43469("gui.valbeno.link_register_tooltip",
                        ShelfBlockEntity.LINK_RANGE)),
                b -> send(0));
    }

    /**
     * The result is four prices joined by ";", e.g. "5;1;12;1", and is sent as action 20.
     */
    private String pricesValue() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < priceFields.length; i++) {
            if (i > 0) sb.append(';');
            // ein leeres Feld wird wie 1 gemeldet
            sb.append(priceFields[i].method_1882().isEmpty() ? "1" : priceFields[i].method_1882());
        }
        return sb.toString();
    }

    /** Preise an den Server – nur wenn sie sich geändert haben. */
    private void savePrices() {
        String value = pricesValue();
        if (value.equals(lastSent)) return;
        lastSent = value;
        ClientPlayNetworking.send(new ActionPayload(ActionPayload.SHELF_PRICES, value));
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        // Kein Feld mit Fokus: geänderte Preise senden
        boolean anyFocused = false;
        for (class_342 f : priceFields) anyFocused |= f.method_25370();
        // Prices go out once no field has focus, so editing a field does not send every keystroke.
        if (!anyFocused) savePrices();
    }

    @Override
    public void method_25432() {
        // Saving must come before super, so a change made just before closing is still sent.
        savePrices(); // auch schnell wegklicken darf den Preis nicht verlieren
        super.method_25432();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        for (class_342 f : priceFields) {
            if (f.method_25370()) {
                // Both Enter keys save: the value is saved and the field loses
                // focus, leaving the screen open.
                if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) { // Enter – bestätigt ohne das Fenster zu schließen
                    savePrices();
                    f.method_25365(false);
                    return true;
                }
                // Esc sendet die Preise noch vor dem Schließen-Paket und geht an den Bildschirm
                // weiter, alle anderen Tasten an das Feld
                if (keyCode == GLFW.GLFW_KEY_ESCAPE) { savePrices(); continue; }
                f.method_25404(keyCode, scanCode, modifiers);
                // Other keys are eaten here, so a typed letter such as the inventory key cannot
                // close the screen while a field is being edited.
                return true;
            }
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        super.method_2388(context, mouseX, mouseY);
        // "je Stapel" rechts neben jedem Preisfeld
        for (int row = 0; row < ShelfBlockEntity.ROWS; row++) {
            context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.per_stack"),
                    66 + 48, 24 + row * 18, labelColor, false);
        }

        boolean linked = field_2797.values[0] == 1;
        context.method_51439(field_22793,
                class_2561.method_43471(linked ? "gui.valbeno.register_linked" : "gui.valbeno.register_missing"),
                110, 97, linked ? GREEN : RED, false);
        // Hinweis: nur ganze Stapel
        drawRight(context, class_2561.method_43471("gui.valbeno.shelf_stacks_only"), 168, field_25270, DIM, false);
    }
}
