/*
 * Renders the account drop-down into a 400 by 300 class_332 and reads its text draws to see which
 * of seven accounts show. It checks that scrolling works only over the list, and that a click
 * picks a row and closes the list.
 */
package de.valbeno.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_310;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;

/** The account drop-down scrolls under the mouse and a click picks a row. */
class PlayerPickerTest {

    /**
     * Keeps only draws that start with text and takes the part between the first pair of quotes,
     * the row label.
     */
    private static List<String> names(PlayerPicker picker) {
        class_332 ctx = new class_332(400, 300);
        picker.render(ctx, 0, 0);
        return ctx.draws().stream().filter(d -> d.startsWith("text")).map(d -> d.split("\"")[1]).toList();
    }

    @Test
    void scrollAndClick() {
        List<String> picked = new ArrayList<>();
        PlayerPicker picker = new PlayerPicker(class_310.method_1551().field_1772, picked::add);
        PlayerPicker.knownAccounts = List.of("A", "B", "C", "D", "E", "F", "G");
        picker.setPosition(10, 20, 80);
        picker.toggle();
        assertEquals(List.of("A", "B", "C", "D", "E"), names(picker));
        assertFalse(picker.mouseScrolled(200, 25, -1));
        assertTrue(picker.mouseScrolled(15, 25, -1));
        assertEquals(List.of("B", "C", "D", "E", "F"), names(picker));
        // Seven names in five rows allow an offset of at most 2, so a scroll of 9 stops at C to G.
        assertTrue(picker.mouseScrolled(15, 25, -9));
        assertEquals(List.of("C", "D", "E", "F", "G"), names(picker));
        // Row 1 (y 32..42) of the scrolled list is D; the click closes the list.
        assertTrue(picker.mouseClicked(15, 35));
        assertEquals(List.of("D"), picked);
        assertEquals(List.of(), names(picker));
        assertFalse(picker.mouseClicked(15, 35));
        picker.toggle();
        assertFalse(picker.mouseClicked(200, 35));
        assertEquals(List.of(), names(picker));
    }
}
