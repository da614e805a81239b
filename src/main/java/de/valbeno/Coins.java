package de.valbeno;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Bargeld im Inventar – Einzahlung, Auszahlung und Herausgabe von Wechselgeld. */
public final class Coins {

	private Coins() {}

	/** Wert der Münzen im Spielerinventar inkl. Geldbörsen, in Cent. */
	public static long inventoryValue(class_1657 player) {
		return inventoryValue(player.method_31548());
	}

	public static long inventoryValue(class_1263 inv) {
		long sum = 0;
		for (int i = 0; i < inv.method_5439(); i++) {
			class_1799 st = inv.method_5438(i);
			// Wallet coins count toward the cash total; a card inside a wallet adds nothing.
			if (st.method_7909() instanceof CoinItem coin) {
				sum += coin.cents() * st.method_7947();
			} else if (st.method_7909() instanceof WalletItem) {
				sum += WalletItem.contents(st).value();
			}
		}
		return sum;
	}

	/** Hat der Spieler irgendwo im Inventar eine Karte? */
	public static boolean hasCard(class_1657 player) {
		class_1661 inv = player.method_31548();
		for (int i = 0; i < inv.method_5439(); i++) {
			class_1799 st = inv.method_5438(i);
			if (st.method_31574(ModRegistry.CREDIT_CARD)) return true;
			if (st.method_7909() instanceof WalletItem && WalletItem.contents(st).card()) return true;
		}
		return false;
	}

	// -- Einzahlen ---------------------------------------------------------

	/** Zahlt einen Münz-Stack auf das Konto ein. Gibt den eingezahlten Betrag in Cent zurück. */
	public static long deposit(class_3222 player, class_1799 stack) {
		if (stack.method_7909() instanceof CoinItem coin) {
			return depositValue(player, coin.cents() * stack.method_7947());
		}
		return 0;
	}

	/** Schreibt einen Betrag auf das Konto des Spielers und zieht ihn vom umlaufenden Bargeld ab. */
	private static long depositValue(class_3222 player, long value) {
		EconomyState s = EconomyState.get(player.method_5682());
		s.add(player.method_5667(), value);
		// cashOutstanding tracks coins in circulation; a deposit moves value out of it into a
		// balance, so the money supply stays the same.
		s.cashOutstanding -= value;
		return value;
	}

	/**
	 * Zahlt alle Münzen im Inventar ein – inklusive der Börsen, deren Münzen dabei
	 * geleert werden. Karten bleiben in der Börse.
	 * Gibt die Gesamt-Einzahlung in Cent zurück.
	 */
	public static long depositAll(class_3222 player) {
		class_1661 inv = player.method_31548();
		long total = 0;
		for (int i = 0; i < inv.method_5439(); i++) {
			class_1799 st = inv.method_5438(i);
			if (st.method_7909() instanceof CoinItem) {
				total += deposit(player, st);
				// The slot is cleared after crediting. Clearing first would leave deposit()
				// looking at an empty stack and crediting 0.
				inv.method_5447(i, class_1799.field_8037);
			} else if (st.method_7909() instanceof WalletItem) {
				WalletContents c = WalletItem.contents(st);
				if (c.value() > 0) {
					total += depositValue(player, c.value());
					// Only the coins are removed from the wallet; withoutCoins keeps the card, so
					// value() becomes 0.
					st.method_57379(ModRegistry.WALLET_CONTENTS, c.withoutCoins());
				}
			}
		}
		return total;
	}

	// -- Auszahlen ---------------------------------------------------------

	/**
	 * Hebt {@code count} Münzen vom Spielerkonto ab (plus {@code atm-fee-percent}).
	 * Bei Erfolg landen die Münzen im Inventar.
	 *
	 * @return {@code true} bei Erfolg
	 */
	public static boolean withdraw(class_3222 player, CoinItem coin, int count) {
		EconomyState s = EconomyState.get(player.method_5682());
		long value = coin.cents() * count;
		// The fee is rounded up, e.g. 500 cents at 1.5 % gives 7.5, charged as 8.
		long fee = (long) Math.ceil(value * ValbenoMod.config.atmFeePercent / 100.0);

		// The coins and the fee are taken together; if the balance cannot cover both, nothing is
		// booked and no coins are given.
		if (!s.take(player.method_5667(), value + fee)) return false;

		s.tax(fee);
		s.cashOutstanding += value;
		s.book(player.method_5667(), -(value + fee), "Abhebung am Geldautomaten");
		give(player, new class_1799(coin, count));
		return true;
	}

	/** Gibt Münzen an den Spieler – erst in Geldbörsen, der Rest ins Inventar. */
	public static void give(class_1657 player, class_1799 coins) {
		class_1661 inv = player.method_31548();
		// zuerst vorhandene Geldbörsen auffüllen
		for (int i = 0; i < inv.method_5439() && !coins.method_7960(); i++) {
			class_1799 st = inv.method_5438(i);
			if (st.method_7909() instanceof WalletItem) WalletItem.insert(st, coins);
		}
		// der Rest geht als neuer Stack ins Inventar
		while (!coins.method_7960()) {
			// Splits off at most one full stack per pass, so an amount above the maximum stack
			// size ends up in several stacks.
			inv.method_7398(coins.method_7971(coins.method_7914()));
		}
	}

	/**
	 * Bezahlt Barbetrag ({@code cents}) aus dem Inventar (Münzen und Geldbörsen).
	 * Gibt {@code false} zurück, wenn der Spieler nicht genug Bargeld besitzt.
	 * Das Wechselgeld, das dabei anfällt (Overpay), wird als Münzen zurückgegeben.
	 */
	public static boolean payCash(class_3222 player, long cents) {
		// Checked up front so the loops below never take part of the coins and then run short.
		if (inventoryValue(player) < cents) return false;
		class_1661 inv = player.method_31548();
		long taken = 0;
		// aus losen Münzen und Geldbörsen ziehen
		for (int ci = 0; ci < ModRegistry.COINS.size() && taken < cents; ci++) {
			CoinItem coin = ModRegistry.COINS.get(ci);
			for (int i = 0; i < inv.method_5439() && taken < cents; i++) {
				class_1799 st = inv.method_5438(i);
				if (st.method_31574(coin)) {
					// Ceiling division: with 70 cents still owed and 50-cent coins, 2 coins are
					// taken, overpaying by 30.
					int n = (int) Math.min(st.method_7947(), (cents - taken + coin.cents() - 1) / coin.cents());
					st.method_7934(n);
					taken += n * coin.cents();
				} else if (st.method_7909() instanceof WalletItem) {
					WalletContents c = WalletItem.contents(st);
					int n = (int) Math.min(c.get(ci), (cents - taken + coin.cents() - 1) / coin.cents());
					if (n > 0) {
						st.method_57379(ModRegistry.WALLET_CONTENTS, c.with(ci, c.get(ci) - n));
						taken += n * coin.cents();
					}
				}
			}
		}
		// The overpay is returned using breakdown(), e.g. 30 cents as the largest coins that fit.
		long change = taken - cents;
		for (class_1799 st : breakdown(change)) give(player, st);
		EconomyState s = EconomyState.get(player.method_5682());
		// Only the price leaves circulation; the change goes back to the player as coins and stays
		// in circulation.
		s.cashOutstanding -= cents;
		return true;
	}

	/** Größtmögliche Stückelung: wählt für einen Betrag möglichst wenige Münzen. */
	public static List<class_1799> breakdown(long cents) {
		List<class_1799> result = new ArrayList<>();
		long rest = cents;
		// Greedy from the last entry down, which assumes COINS is sorted by ascending value. Any
		// remainder smaller than the smallest coin is dropped.
		for (int i = ModRegistry.COINS.size() - 1; i >= 0; i--) {
			CoinItem coin = ModRegistry.COINS.get(i);
			long n = rest / coin.cents();
			rest -= n * coin.cents();
			while (n > 0) {
				// Splits large counts into stacks no bigger than the item's maximum stack size.
				int take = (int) Math.min(n, coin.method_7882());
				result.add(new class_1799(coin, take));
				n -= take;
			}
		}
		return result;
	}

	/** Wert eines Stacks in Cent (0 für Nicht-Münzen). */
	public static long stackValue(class_1799 stack) {
		return stack.method_7909() instanceof CoinItem coin ? coin.cents() * stack.method_7947() : 0;
	}

	/** Meldung in der Aktionsleiste. */
	public static void notify(class_1657 player, class_2561 text) {
		player.method_7353(text, true);
	}

	/** Fehlermeldung in der Aktionsleiste, jeweils mit Fehler-Sound. */
	public static void notifyError(class_1657 player, String key, Object... args) {
		notify(player, class_2561.method_43469(key, args).method_27692(class_124.field_1061));
		ModSounds.play(player, ModSounds.ERROR, 0.6f, 1.0f);
	}
}
