/*
 * Keypad screen for a vault door. Digits from the on-screen keys or the keyboard collect in a
 * local buffer, and OK or Enter sends that buffer as a VAULT_DOOR_CODE action and then clears it.
 * A separate reset button sends BUTTON_RESET through send instead. The two flags in
 * field_2797.values decide the reset button's state in method_37432, and they also pick the hint
 * that method_2388 draws when no digits are typed.
 */
package de.valbeno.client;

import de.valbeno.ActionPayload;
import de.valbeno.screen.VaultDoorScreenHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1109;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_4185;
import net.minecraft.class_7919;
import org.lwjgl.glfw.GLFW;

public class VaultDoorScreen extends BankScreen<VaultDoorScreenHandler> {
    /**
     * The keys are laid out row by row, three per row, so this order is the on-screen order: 1-2-3
     * on top and C-0-OK at the bottom.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "C", "0", "OK"};
    private static final int KEY_W = 30;
    private static final int KEY_H = 20;
    private static final int KEY_GAP = 4;
    private static final int KEYS_X = 13;
    private static final int KEYS_Y = 44;

    /**
     * The digits stay on the client until submit and never grow past
     * VaultDoorScreenHandler.MAX_DIGITS.
     */
    private final StringBuilder code = new StringBuilder();
    private class_4185 okButton;
    private class_4185 resetButton;

    public VaultDoorScreen(VaultDoorScreenHandler handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title, "keypad", 126, 150);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        for (int i = 0; i < KEYS.length; i++) {
            String key = KEYS[i];
            // Column is i % 3 and row is i / 3; for "0" at i = 10 that gives x = 13 + 1 * 34 = 47
            // and y = 44 + 3 * 24 = 116.
            int kx = KEYS_X + (i % 3) * (KEY_W + KEY_GAP);
            int ky = KEYS_Y + (i / 3) * (KEY_H + KEY_GAP);
            class_4185 b = button(kx, ky, KEY_W, KEY_H, class_2561.method_43470(key), null, w -> press(key));
            if (key.equals("OK")) okButton = b;
        }
        resetButton = button(88, 3, 34, 11, class_2561.method_43471("gui.valbeno.code_reset"),
                class_7919.method_47407(class_2561.method_43471("gui.valbeno.code_reset_tooltip")),
                b -> send(VaultDoorScreenHandler.BUTTON_RESET));
    }

    private void press(String key) {
        switch (key) {
            case "C" -> code.setLength(0);
            case "OK" -> submit();
            default -> {
                // Digits beyond MAX_DIGITS are dropped silently; earlier digits are kept.
                if (code.length() < VaultDoorScreenHandler.MAX_DIGITS) code.append(key);
            }
        }
    }

    private void submit() {
        // With an empty code nothing is sent, so OK with no digits does nothing.
        if (code.isEmpty()) return;
        // The action carries the typed code as its string argument.
        ClientPlayNetworking.send(new ActionPayload(ActionPayload.VAULT_DOOR_CODE, code.toString()));
        // Cleared after sending, so a wrong code has to be typed again from scratch.
        code.setLength(0);
    }

    @Override
    protected void method_37432() {
        super.method_37432();
        okButton.field_22763 = !code.isEmpty();
        // values[0]: vault has a code, values[1]: player is the owner
        resetButton.field_22764 = field_2797.values[0] == 1L
                && field_2797.values[1] == 1L;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Digits work from both the number row and the keypad
        if (keyCode >= GLFW.GLFW_KEY_0 && keyCode <= GLFW.GLFW_KEY_9
                || keyCode >= GLFW.GLFW_KEY_KP_0 && keyCode <= GLFW.GLFW_KEY_KP_9) {
            // The keypad range lies above the number-row range, so any code at or above KP_0 is a
            // keypad digit; KP_7 maps to KP_7 - KP_0 = 7.
            int digit = keyCode >= GLFW.GLFW_KEY_KP_0 ? keyCode - GLFW.GLFW_KEY_KP_0 : keyCode - GLFW.GLFW_KEY_0;
            press(String.valueOf(digit));
            clickSound();
            return true;
        }
        // With an empty buffer, Backspace is not consumed and falls through to super.
        if (keyCode == GLFW.GLFW_KEY_BACKSPACE && !code.isEmpty()) {
            code.setLength(code.length() - 1);
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            // Enter is consumed even when the buffer is empty and submit sends nothing.
            submit();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    private void clickSound() {
        if (field_22787 != null) {
            field_22787.method_1483()
                    .method_4873(class_1109.method_4757(class_3417.field_15015.comp_349(), 1.6f, 0.4f));
        }
    }

    @Override
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.field_25267, this.field_25268, this.titleColor, true);
        boolean hasCode = field_2797.values[0] == 1L;
        boolean owner = field_2797.values[1] == 1L;
        if (!code.isEmpty()) {
            // Show the entered digits masked as dots
            String dots = "● ".repeat(code.length()).trim();
            context.method_51439(this.field_22793, class_2561.method_43470(dots), 14, 24, GREEN, false);
        } else {
            // If a code is set, the player is asked to enter it; otherwise the owner is asked for
            // a new code and anyone else sees that none is set up.
            class_2561 hint = class_2561.method_43471(hasCode ? "gui.valbeno.code_enter"
                    : owner ? "gui.valbeno.code_new" : "gui.valbeno.code_not_setup");
            context.method_51439(this.field_22793, hint, 14, 24, DIM, false);
        }
    }
}
