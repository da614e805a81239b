/*
 * Collects a recipient, a whole-number amount and a reason for a transfer, and sends them to the
 * server as one ActionPayload whose text joins the three with ActionPayload.SEPARATOR. The
 * handler's values array drives the screen: index 1 says whether a card is present, index 0 is the
 * balance shown and index 2 feeds the fee preview. A PlayerPicker drop-down can fill the recipient
 * field, and it sees clicks and scrolls before the rest of the screen. The send button and the
 * Enter key both go through submit, which rechecks ready.
 */
package de.valbeno.client;

import de.valbeno.ActionPayload;
import de.valbeno.Economy;
import de.valbeno.screen.AtmTransferScreenHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_7919;
import org.lwjgl.glfw.GLFW;

public class AtmTransferScreen extends BankScreen<AtmTransferScreenHandler> {
	private class_342 nameField;
	private class_342 amountField;
	private class_342 reasonField;
	private class_4185 sendButton;
	/**
	 * The callback reads nameField only when a name is picked, so it works even though the field
	 * is assigned later in init.
	 */
	private final PlayerPicker picker = new PlayerPicker(class_310.method_1551().field_1772,
			name -> nameField.method_1852(name));

	public AtmTransferScreen(AtmTransferScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title, "atm_transfer", 176, 130);
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		nameField = field(8, 56, 88, 16, "gui.valbeno.recipient");
		button(96, 56, 12, 16, class_2561.method_43470("▼"),
				class_7919.method_47407(class_2561.method_43471("gui.valbeno.pick_player")),
				b -> picker.toggle());
		picker.setPosition(field_2776 + 8, field_2800 + 73, 100);
		nameField.method_1890(s -> s.chars().allMatch(c -> Character.isLetterOrDigit(c) || c == '_'));
		// The amount is limited to seven digits, which keeps the fee preview's Long.parseLong and
		// its times-100 product far from overflow.
		amountField = field(112, 56, 56, 7, "gui.valbeno.amount");
		amountField.method_1890(s -> s.chars().allMatch(Character::isDigit));
		reasonField = field(8, 86, 160, ActionPayload.MAX_LENGTH, "gui.valbeno.reason");
		// Names accept only letters, digits and underscores, and amounts only digits, so only the
		// reason needs this check to keep the payload split into exactly three parts.
		reasonField.method_1890(s -> !s.contains(ActionPayload.SEPARATOR));
		button(8, 106, 50, 18, class_2561.method_43471("gui.valbeno.back"), null,
				b -> send(AtmTransferScreenHandler.BUTTON_BACK));
		sendButton = button(92, 106, 76, 18, class_2561.method_43471("gui.valbeno.transfer"), null,
				b -> submit());
		method_48265(nameField);
	}

	/**
	 * Positions are relative to the screen's top-left corner. The placeholder key is used both as
	 * the widget message and as the grey hint shown while the field is empty.
	 */
	private class_342 field(int fx, int fy, int width, int maxLength, String placeholder) {
		class_342 f = new class_342(field_22793, field_2776 + fx, field_2800 + fy, width, 16,
				class_2561.method_43471(placeholder));
		f.method_1880(maxLength);
		f.method_47404(class_2561.method_43471(placeholder).method_54663(0x707070));
		method_37063(f);
		return f;
	}

	/**
	 * A card must be present (values[1] == 1), the name must be non-blank and the amount
	 * non-empty; the reason may be empty.
	 */
	private boolean ready() {
		return field_2797.values[1] == 1 && !nameField.method_1882().isBlank()
				&& !amountField.method_1882().isEmpty();
	}

	private void submit() {
		if (!ready()) {
			return;
		}
		ClientPlayNetworking.send(new ActionPayload(ActionPayload.TRANSFER,
				nameField.method_1882().trim() + ActionPayload.SEPARATOR + amountField.method_1882() + ActionPayload.SEPARATOR
						+ reasonField.method_1882().trim()));
		// The recipient is kept, so a second transfer to the same player needs only a new amount.
		amountField.method_1852("");
		reasonField.method_1852("");
	}

	@Override
	protected void method_37432() {
		super.method_37432();
		sendButton.field_22763 = ready();
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// While a field has focus, Enter and keypad Enter submit, Escape falls
		// through to close the screen, and every other key goes to the field so it is not consumed
		// as a shortcut such as the inventory key.
		class_342 focused = nameField.method_25370() ? nameField
				: amountField.method_25370() ? amountField : reasonField.method_25370() ? reasonField : null;
		if (focused != null) {
			if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
				submit();
				return true;
			}
			if (keyCode != GLFW.GLFW_KEY_ESCAPE) {
				focused.method_25404(keyCode, scanCode, modifiers);
				return true;
			}
		}
		return super.method_25404(keyCode, scanCode, modifiers);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		picker.render(context, mouseX, mouseY);
	}

	@Override
	public boolean method_25402(double mouseX, double mouseY, int button) {
		if (picker.mouseClicked(mouseX, mouseY)) {
			return true;
		}
		return super.method_25402(mouseX, mouseY, button);
	}

	@Override
	public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		if (picker.mouseScrolled(mouseX, mouseY, verticalAmount)) {
			return true;
		}
		return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		// Does not call the parent, so the player inventory label is not drawn; only the title is
		// repeated here.
		context.method_51439(field_22793, field_22785, field_25267, field_25268, titleColor, true);
		if (field_2797.values[1] == 0) {
			context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.no_card"), 13, 25, RED, false);
		} else {
			context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.balance"), 13, 25, DIM, false);
			drawRight(context, class_2561.method_43470(Economy.format(field_2797.values[0])), 163, 25, GREEN,
					false);
		}
		context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.recipient"), 8, 46, labelColor,
				false);
		context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.amount"), 112, 46, labelColor,
				false);
		context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.reason"), 8, 76, labelColor,
				false);
		if (!amountField.method_1882().isEmpty()) {
			long cents = Long.parseLong(amountField.method_1882()) * 100L;
			// Rounds up. An amount of 25 gives 2500, and with values[2] = 150 the fee is ceil(2500
			// * 150 / 10000.0) = ceil(37.5) = 38.
			long fee = (long) Math.ceil(cents * field_2797.values[2] / 10000.0);
			drawRight(context, class_2561.method_43469("gui.valbeno.fee", Economy.format(fee)), 168, 76, DIM,
					false);
		}
	}
}
