package de.valbeno.client;

import de.valbeno.ActionPayload;
import de.valbeno.screen.RegisterLockedScreenHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_7919;
import org.lwjgl.glfw.GLFW;

/**
 * Die verschlossene Kasse: customers pay cash through the pay slot or by card, and the owner
 * enters the password (or sets the first one) to open the till.
 */
public class RegisterLockedScreen extends BankScreen<RegisterLockedScreenHandler> {
	private class_342 passwordField;
	private class_342 amountField;
	private class_4185 passwordButton;
	private class_4185 payButton;
	private class_4185 resetButton;

	public RegisterLockedScreen(RegisterLockedScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title, "register_locked", 176, 158);
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		// The password field is created first so it is text field #0 and the amount field #1.
		passwordField = field(8, 42, 130, ActionPayload.MAX_LENGTH, "gui.valbeno.password");
		// Stays disabled while the password field is empty; the tick below updates it.
		passwordButton = button(140, 41, 28, 18, class_2561.method_43470("OK"), null, b -> submitPassword());
		// Kartenzahlung: ganze Taler, nur Ziffern
		amountField = field(72, 20, 38, 7, "gui.valbeno.amount");
		// The check passes only strings of digits, and also the empty string, so the field can be
		// emptied. With at most 7 characters, card payments stop at 9,999,999 Taler.
		amountField.method_1890(s -> s.chars().allMatch(Character::isDigit));
		payButton = button(112, 19, 56, 18, class_2561.method_43471("gui.valbeno.pay_card"), null, b -> payCard());
		// Passwort zurücksetzen – nur für den Besitzer, sichtbar erst nach dem ersten Tick
		resetButton = button(134, 3, 34, 11, class_2561.method_43471("gui.valbeno.reset_password"),
				class_7919.method_47407(class_2561.method_43471("gui.valbeno.reset_password_tooltip")),
				b -> send(RegisterLockedScreenHandler.BUTTON_RESET_PASSWORD));
		resetButton.field_22764 = false;
	}

	private class_342 field(int fx, int fy, int width, int maxLength, String placeholder) {
		class_342 f = new class_342(field_22793, field_2776 + fx, field_2800 + fy, width, 16,
				class_2561.method_43471(placeholder));
		f.method_1880(maxLength);
		f.method_47404(class_2561.method_43471(placeholder).method_54663(0x707070));
		method_37063(f);
		return f;
	}

	private void submitPassword() {
		// An empty password is never sent; Enter reaches this check even while the OK button is
		// disabled.
		if (passwordField.method_1882().isEmpty()) {
			return;
		}
		// Action 0 carries the password; without a password yet, the owner's first entry sets it.
		ClientPlayNetworking.send(new ActionPayload(ActionPayload.PASSWORD, passwordField.method_1882()));
		// Das Passwort bleibt nicht im Feld stehen
		passwordField.method_1852("");
	}

	private boolean canPayCard() {
		// values[2] is the card flag.
		return field_2797.values[2] == 1 && !amountField.method_1882().isEmpty();
	}

	private void payCard() {
		if (!canPayCard()) {
			return;
		}
		ClientPlayNetworking.send(new ActionPayload(ActionPayload.PAY_CARD, amountField.method_1882()));
		// Cleared after sending, so a second Enter cannot pay the same amount twice.
		amountField.method_1852("");
	}

	@Override
	protected void method_37432() {
		super.method_37432();
		// Rechecked every tick, so the buttons follow the field text and the synced flags.
		passwordButton.field_22763 = !passwordField.method_1882().isEmpty();
		payButton.field_22763 = canPayCard();
		// values[0]: password set, values[1]: viewer owns the register
		resetButton.field_22764 = field_2797.values[0] == 1 && field_2797.values[1] == 1;
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// Same key routing as the transfer screen: Enter submits the focused field,
		// Escape closes, every other key stays in the field.
		class_342 focused = passwordField.method_25370() ? passwordField
				: amountField.method_25370() ? amountField : null;
		if (focused != null) {
			if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
				// Enter submits only the focused field; the other field keeps its text.
				if (focused == passwordField) {
					submitPassword();
				} else {
					payCard();
				}
				return true;
			}
			// Escape falls through so the screen can close; every other key is consumed here, so
			// typed letters never reach the screen's own key handling.
			if (keyCode != GLFW.GLFW_KEY_ESCAPE) {
				focused.method_25404(keyCode, scanCode, modifiers);
				return true;
			}
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		context.method_51439(field_22793, field_22785, field_25267, field_25268, titleColor, true);
		// Beschriftung neben dem Zahlfeld
		context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.cash"), 28, 25, labelColor, false);
		// Each flag is true only for exactly 1.
		boolean hasPassword = field_2797.values[0] == 1;
		boolean owner = field_2797.values[1] == 1;
		boolean card = field_2797.values[2] == 1;
		// The hint takes the row of the inventory label; without a hint the label is drawn as
		// usual.
		if (!hasPassword) {
			// A missing password takes precedence over a missing card, and only the owner is asked
			// to set one.
			context.method_51439(field_22793, class_2561.method_43471(owner ? "gui.valbeno.password_new"
					: "gui.valbeno.register_not_setup"), 8, field_25270, DIM, false);
		} else if (!card) {
			context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.no_card"), 8, field_25270, RED,
					false);
		} else {
			// The inventory label keeps its usual place only when a password is set and a card is
			// present.
			context.method_51439(field_22793, field_29347, field_25269, field_25270, labelColor, false);
		}
	}
}
