/*
 * Draws the ATM screen on top of the shared bank screen: four coin withdraw buttons, a deposit-all
 * button, and statement and transfer buttons. Each button sends a numeric button id to the server
 * through send. What the screen shows comes from the handler's values array: index 2 says whether
 * a card is present, index 0 is the balance and index 1 the cash. Each tick, every button is
 * enabled only while a card is present. The render pass paints each coin's icon and value over its
 * otherwise empty button label.
 */
package de.valbeno.client;

import de.valbeno.CoinItem;
import de.valbeno.Economy;
import de.valbeno.ModRegistry;
import de.valbeno.screen.AtmScreenHandler;

import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

public class AtmScreen extends BankScreen<AtmScreenHandler> {
	/**
	 * One per coin in ModRegistry.COINS order; index i is also the id sent on a plain withdraw
	 * click.
	 */
	private final class_4185[] coinButtons = new class_4185[4];
	private class_4185 depositAllButton;
	private class_4185 statementButton;
	private class_4185 transferButton;

	public AtmScreen(AtmScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title, "atm", 176, 182);
	}

	@Override
	protected void method_25426() {
		super.method_25426();
		for (int i = 0; i < 4; i++) {
			CoinItem coin = ModRegistry.COINS.get(i);
			final int id = i;
			// Buttons sit 40 px apart and are 38 px wide, so coin 3 spans x 128 to 166. Holding
			// Shift sends id plus BUTTON_WITHDRAW_TEN instead, so coin 2 sends either 2 or 2 +
			// BUTTON_WITHDRAW_TEN.
			coinButtons[i] = button(8 + i * 40, 44, 38, 20, class_2561.method_43473(),
					class_7919.method_47407(class_2561.method_43469("gui.valbeno.withdraw_tooltip",
							coin.method_7848())),
					b -> send(class_437.method_25442() ? id + AtmScreenHandler.BUTTON_WITHDRAW_TEN : id));
		}
		depositAllButton = button(104, 67, 64, 20, class_2561.method_43471("gui.valbeno.deposit_all"),
				class_7919.method_47407(class_2561.method_43471("gui.valbeno.deposit_all_tooltip")),
				b -> send(AtmScreenHandler.BUTTON_DEPOSIT_ALL));
		statementButton = button(70, 3, 44, 11, class_2561.method_43471("gui.valbeno.statement"),
				class_7919.method_47407(class_2561.method_43471("gui.valbeno.statement_tooltip")),
				b -> send(AtmScreenHandler.BUTTON_STATEMENT));
		transferButton = button(116, 3, 54, 11, class_2561.method_43471("gui.valbeno.transfer"),
				class_7919.method_47407(class_2561.method_43471("gui.valbeno.transfer_tooltip")),
				b -> send(AtmScreenHandler.BUTTON_TRANSFER));
	}

	@Override
	protected void method_37432() {
		super.method_37432();
		// Any value other than 1 disables all six buttons.
		boolean card = field_2797.values[2] == 1;
		for (class_4185 b : coinButtons) {
			b.field_22763 = card;
		}
		depositAllButton.field_22763 = card;
		statementButton.field_22763 = card;
		transferButton.field_22763 = card;
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);
		for (int i = 0; i < 4; i++) {
			CoinItem coin = ModRegistry.COINS.get(i);
			class_2561 value = class_2561.method_43470(String.valueOf(coin.value));
			// Centres a 14 px block for the icon plus the value text inside the 38 px button. Text
			// 11 px wide gives w = 25 and an offset of (38 - 25) / 2 = 6.
			int w = 14 + field_22793.method_27525(value);
			int bx = field_2776 + 8 + i * 40 + (38 - w) / 2;
			drawSmallItem(context, new class_1799(coin), bx, field_2800 + 48);
			context.method_51448().method_22903();
			// Moves the text forward in depth so it draws over the item icon, which drawSmallItem
			// places at depth 100.
			context.method_51448().method_46416(0, 0, 200);
			context.method_51439(field_22793, value, bx + 14, field_2800 + 50,
					coinButtons[i].field_22763 ? WHITE : 0xA0A0A0, true);
			context.method_51448().method_22909();
		}
	}

	@Override
	protected void method_2388(class_332 context, int mouseX, int mouseY) {
		super.method_2388(context, mouseX, mouseY);
		if (field_2797.values[2] == 0) {
			context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.no_card"), 13, 21, RED, false);
			context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.no_card_hint"), 13, 30, DIM,
					false);
		} else {
			context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.balance"), 13, 21, DIM, false);
			context.method_51439(field_22793, class_2561.method_43470(Economy.format(field_2797.values[0])), 13, 30,
					GREEN, false);
			drawRight(context, class_2561.method_43471("gui.valbeno.cash"), 163, 21, DIM, false);
			drawRight(context, class_2561.method_43470(Economy.format(field_2797.values[1])), 163, 30, GOLD, false);
		}
		context.method_51439(field_22793, class_2561.method_43471("gui.valbeno.deposit"), 30, 73, labelColor,
				false);
	}
}
