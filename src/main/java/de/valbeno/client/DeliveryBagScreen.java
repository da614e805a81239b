/*
 * Lets a player seal a delivery bag, optionally naming a recipient and a cash-on-delivery price,
 * by sending a SEAL_BAG ActionPayload to the server. The seal button is enabled each tick only
 * while one of the checked slots holds an item, and seal rechecks this so Enter cannot bypass it.
 * A PlayerPicker drop-down fills the recipient field and gets first claim on clicks and scrolls.
 * Key presses go to a focused field before any screen shortcut.
 */
package de.valbeno.client;

import de.valbeno.ActionPayload;
import de.valbeno.screen.DeliveryBagScreenHandler;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_7919;
import org.lwjgl.glfw.GLFW;

public class DeliveryBagScreen extends BankScreen<DeliveryBagScreenHandler> {
	private class_342 recipientField;
	private class_342 priceField;
	private class_4185 sealButton;
	/**
	 * The callback reads recipientField when a name is picked, after init has assigned it.
	 */
	private final PlayerPicker picker = new PlayerPicker(class_310.method_1551().field_1772,
			name -> recipientField.method_1852(name));

	public DeliveryBagScreen(DeliveryBagScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title, "delivery_bag", 176, 178);
	}

	@Override
	protected void method_25426() {
		super.method_25426();

		recipientField = new class_342(field_22793, field_2776 + 8, field_2800 + 50, 50, 16,
				class_2561.method_43471("gui.valbeno.recipient"));
		// Allows sixteen characters of letters, digits and underscores; an empty field shows the
		// anyone placeholder.
		recipientField.method_1880(16);
		recipientField.method_1890(s -> s.chars().allMatch(c -> Character.isLetterOrDigit(c) || c == '_'));
		recipientField.method_47404(class_2561.method_43471("gui.valbeno.anyone").method_54663(0x707070));
		recipientField.method_47400(class_7919.method_47407(
				class_2561.method_43471("gui.valbeno.bag_recipient_tooltip")));
		method_37063(recipientField);
		button(58, 50, 12, 16, class_2561.method_43470("▼"),
				class_7919.method_47407(class_2561.method_43471("gui.valbeno.pick_player")),
				b -> picker.toggle());
		// Uses the screen offsets that the parent init call above has just set; the drop-down
		// opens below the recipient field at y 67.
		picker.setPosition(field_2776 + 8, field_2800 + 67, 110);

		priceField = new class_342(field_22793, field_2776 + 73, field_2800 + 50, 36, 16,
				class_2561.method_43471("gui.valbeno.cod"));
		// Allows at most seven digits; an empty field shows the free placeholder and is sent as an
		// empty price.
		priceField.method_1880(7);
		priceField.method_1890(s -> s.chars().allMatch(Character::isDigit));
		priceField.method_47404(class_2561.method_43471("gui.valbeno.free").method_54663(0x707070));
		priceField.method_47400(class_7919.method_47407(class_2561.method_43471("gui.valbeno.bag_cod_tooltip")));
		method_37063(priceField);

		sealButton = button(112, 49, 56, 18, class_2561.method_43471("gui.valbeno.seal"),
				class_7919.method_47407(class_2561.method_43471("gui.valbeno.seal_tooltip")),
				b -> seal());
	}

	private boolean hasContents() {
		// Checks only handler slots 0 to SLOTS - 1 and returns at the first one holding an item.
		for (int i = 0; i < DeliveryBagScreenHandler.SLOTS; i++) {
			if (field_2797.field_7761.get(i).method_7681()) return true;
		}
		return false;
	}

	private void seal() {
		if (!hasContents()) {
			return;
		}
		// The payload is recipient and price separated by a newline; either may be empty.
		ClientPlayNetworking.send(new ActionPayload(ActionPayload.SEAL_BAG,
				recipientField.method_1882().trim() + ActionPayload.SEPARATOR + priceField.method_1882()));
	}

	@Override
	protected void method_37432() {
		super.method_37432();
		sealButton.field_22763 = hasContents();
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// While either field has focus, Enter seals, and every key except Escape is handed to that
		// field and consumed, so typing cannot trigger shortcuts such as the inventory key.
		class_342 focused = recipientField.method_25370() ? recipientField
				: priceField.method_25370() ? priceField : null;
		if (focused != null) {
			if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
				seal();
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
		// The open drop-down gets the click first so it can sit over the fields and buttons below
		// it.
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
		// Draws the title and inventory label through the parent before the two field captions.
		super.method_2388(context, mouseX, mouseY);
		context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.recipient"), 8, 40, labelColor, false);
		context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.cod"), 73, 40, labelColor, false);
	}
}
