/*
 * Provides the shared base for the mod's container screens. It loads a background texture named by
 * subclasses, sizes the screen, and offers helpers for buttons, right-aligned text and shrunken
 * item icons. Buttons report clicks to the server through send, which passes the handler's sync id
 * and a button id. Rendering ends with the hovered slot tooltip.
 */
package de.valbeno.client;

import de.valbeno.ModRegistry;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_465;
import net.minecraft.class_7919;

public abstract class BankScreen<T extends class_1703> extends class_465<T> {
	protected static final int WHITE = 0xFFFFFF;
	protected static final int LABEL = 0xC8D0DC;
	protected static final int DIM = 0x8FA8C0;
	protected static final int GREEN = 0x5CEC92;
	protected static final int GOLD = 0xFFC83C;
	protected static final int RED = 0xFF7070;

	private final class_2960 texture;
	protected int titleColor = WHITE;
	protected int labelColor = LABEL;

	protected BankScreen(T handler, class_1661 inventory, class_2561 title, String texture, int width, int height) {
		super(handler, inventory, title);
		// A texture name such as "atm" resolves to textures/gui/atm.png in the mod's namespace.
		this.texture = ModRegistry.id("textures/gui/" + texture + ".png");
		this.field_2792 = width;
		this.field_2779 = height;
		this.field_25268 = 5;
		// Keeps the inventory label 94 px above the bottom edge, so a 182 px high screen puts it
		// at y 88.
		this.field_25270 = height - 94;
	}

	/**
	 * Coordinates are relative to the screen's top-left corner, so this must run from init, after
	 * that corner is computed. A null tooltip leaves the button without one.
	 */
	protected class_4185 button(int x, int y, int w, int h, class_2561 label, class_7919 tooltip,
			class_4185.class_4241 action) {
		class_4185.class_7840 b = class_4185.method_46430(label, action)
				.method_46434(field_2776 + x, field_2800 + y, w, h);
		if (tooltip != null) {
			b.method_46436(tooltip);
		}
		return method_37063(b.method_46431());
	}

	protected void send(int buttonId) {
		// Does nothing while the client or its interaction manager is absent.
		if (field_22787 != null && field_22787.field_1761 != null) {
			field_22787.field_1761.method_2900(field_2797.field_7763, buttonId);
		}
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
		context.method_25302(texture, field_2776, field_2800, 0, 0, field_2792, field_2779);
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		context.method_51439(field_22793, field_22785, field_25267, field_25268, titleColor, true);
		context.method_51439(field_22793, field_29347, field_25269, field_25270, labelColor, false);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		// Called after the parent render so the slot tooltip is drawn above everything else.
		method_2380(context, mouseX, mouseY);
	}

	protected void drawRight(class_332 context, class_2561 text, int rightX, int y, int color, boolean shadow) {
		context.method_51439(field_22793, text, rightX - field_22793.method_27525(text), y, color, shadow);
	}

	/** Draws an item stack at three-quarter scale. */
	protected void drawSmallItem(class_332 context, class_1799 stack, int x, int y) {
		context.method_51448().method_22903();
		context.method_51448().method_46416(x, y, 100);
		context.method_51448().method_22905(0.75F, 0.75F, 1.0F);
		context.method_51427(stack, 0, 0);
		context.method_51448().method_22909();
	}
}
