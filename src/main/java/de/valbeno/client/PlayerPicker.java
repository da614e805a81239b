package de.valbeno.client;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Drop-down list of the known account names; a click on a name hands it to onPick. The owning
 * screen forwards render, clicks and scrolling.
 */
public class PlayerPicker {
	/** Filled by ValbenoClient from the server's account names; empty until the first list arrives. */
	public static List<String> knownAccounts = List.of();

	/**
	 * At most five names show at once; longer lists scroll.
	 */
	private static final int ROWS = 5;
	private static final int ROW_H = 11;
	private static final int BACKGROUND = 0xF0101820;
	private static final int HOVER = 0xFF3A4A60;
	private static final int TEXT = 0xFFFFFF;
	private static final int DIM = 0x8FA8C0;

	private final class_327 textRenderer;
	private final Consumer<String> onPick;
	private boolean open;
	private int x;
	private int y;
	private int width;
	/** Index of the first name shown. */
	private int scroll;

	public PlayerPicker(class_327 textRenderer, Consumer<String> onPick) {
		this.textRenderer = textRenderer;
		this.onPick = onPick;
	}

	public void toggle() {
		open = !open;
	}

	/** Top left corner in screen coordinates and the width of the list. */
	public void setPosition(int x, int y, int width) {
		this.x = x;
		this.y = y;
		this.width = width;
	}

	/**
	 * Largest first index that still fills every row: 8 names give 3, so names 3 to 7 show; five
	 * or fewer names give 0.
	 */
	private int maxScroll() {
		return Math.max(0, knownAccounts.size() - ROWS);
	}

	/** Shown rows; an empty list still takes one row for its hint. */
	private int shownRows() {
		// 0 names give 1 row, 3 give 3, 9 give 5.
		return Math.max(1, Math.min(ROWS, knownAccounts.size()));
	}

	private boolean isOver(double mouseX, double mouseY) {
		// The two extra pixels cover the one-pixel border above and below the rows, matching the
		// background drawn in render; five rows make 57 pixels.
		return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + shownRows() * ROW_H + 2;
	}

	/** Index into knownAccounts of the row under the mouse, or -1. */
	private int rowAt(double mouseX, double mouseY) {
		if (!isOver(mouseX, mouseY) || mouseY < y + 1) {
			return -1;
		}
		// Rows start below the top border: mouseY = y + 23 gives (23 - 1) / 11 = row 2.
		int row = (int) ((mouseY - y - 1) / ROW_H);
		int index = scroll + row;
		// The bottom border pixel maps to one row past the last; row < ROWS or the index check
		// turns it into -1.
		return row < ROWS && index < knownAccounts.size() ? index : -1;
	}

	public void render(class_332 context, int mouseX, int mouseY) {
		if (!open) {
			return;
		}
		// The list may have shrunk since the last scroll.
		scroll = Math.min(scroll, maxScroll());
		int rows = shownRows();
		context.method_51448().method_22903();
		// Above the slot items and tooltips of the screen below.
		context.method_51448().method_46416(0, 0, 400);
		context.method_25294(x, y, x + width, y + rows * ROW_H + 2, BACKGROUND);
		if (knownAccounts.isEmpty()) {
			context.method_51439(textRenderer, class_2561.method_43471("gui.valbeno.no_accounts"), x + 3, y + 2, DIM,
					false);
		} else {
			int hovered = rowAt(mouseX, mouseY);
			for (int i = 0; i < rows; i++) {
				// After the clamp, scroll is at most size minus rows, so index stays inside the
				// list.
				int index = scroll + i;
				int ry = y + 1 + i * ROW_H;
				if (index == hovered) {
					context.method_25294(x + 1, ry, x + width - 1, ry + ROW_H, HOVER);
				}
				// Names longer than the list are cut, so they do not run past its edge.
				String name = textRenderer.method_27523(knownAccounts.get(index), width - 6);
				context.method_51439(textRenderer, class_2561.method_43470(name), x + 3, ry + 2, TEXT, false);
			}
		}
		context.method_51448().method_22909();
	}

	/**
	 * While open, a click on a name picks it and is consumed; any other click closes the list and
	 * goes on to the screen.
	 */
	public boolean mouseClicked(double mouseX, double mouseY) {
		if (!open) {
			return false;
		}
		int index = rowAt(mouseX, mouseY);
		// Closed before the hit test, so any click while open closes the list, whether or not it
		// picks a name.
		open = false;
		if (index < 0) {
			return false;
		}
		onPick.accept(knownAccounts.get(index));
		return true;
	}

	/** Eine Zeile je Rastschritt; positive amount scrolls up. */
	public boolean mouseScrolled(double mouseX, double mouseY, double amount) {
		if (!open || !isOver(mouseX, mouseY)) {
			return false;
		}
		// Every wheel event moves at least one row, so small touchpad steps are not lost.
		int steps = (int) Math.ceil(Math.abs(amount));
		// amount 0.3 still moves one row up, -2.5 moves three rows down; the result stays between
		// 0 and maxScroll.
		scroll = Math.max(0, Math.min(maxScroll(), scroll - (amount > 0 ? steps : -steps)));
		return true;
	}
}
