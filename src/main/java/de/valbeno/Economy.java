package de.valbeno;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/** Währungs-Mathematik: Beträge, Formatierung, Einkommen, Überweisungen, Steuer. */
public final class Economy {

	private Economy() {}

	private static EconomyConfig cfg() {
		return ValbenoMod.config;
	}

	/** Rechnet einen Geldbetrag gerundet in Cent um. */
	public static long toCents(double amount) {
		return Math.round(amount * 100.0);
	}

	/**
	 * Formatiert einen Cent-Betrag mit Währungsnamen. Ganze Beträge ohne
	 * Nachkommastellen, sonst immer mit zwei (12,50).
	 */
	public static String format(long cents) {
		// Whole amounts drop the decimals, e.g. 1250000 gives "12.500" and 1250 gives "12,50",
		// using German grouping and decimal separators.
		if (cents % 100 == 0) {
			return String.format(Locale.GERMANY, "%,d %s", cents / 100, cfg().currencyName);
		}
		return String.format(Locale.GERMANY, "%,.2f %s", cents / 100.0, cfg().currencyName);
	}

	/** Betrag als farbiger Text – für Nachrichten. */
	public static class_5250 money(long cents) {
		return class_2561.method_43470(format(cents)).method_27692(class_124.field_1065);
	}

	/**
	 * Geldmenge: umlaufendes Bargeld (nicht negativ) plus Staatskasse
	 * plus alle Kontostände.
	 */
	public static long moneySupply(EconomyState s) {
		// Negative cashOutstanding is clamped to 0 so deposits of cash minted outside the tracking
		// do not lower the money supply.
		long sum = Math.max(0, s.cashOutstanding) + s.treasury;
		for (long b : s.balances.values()) sum += b;
		return sum;
	}

	// -- Zeitrechnung ------------------------------------------------------
	// Ingame-Tage (Standard) oder echte Tage (REAL_DAY).

	/** {@code true}, wenn das Einkommen nach echten Tagen läuft. */
	public static boolean realDays() {
		return "REAL_DAY".equalsIgnoreCase(cfg().incomePeriod);
	}

	/** Aktuelle Tagesnummer (echter Kalendertag oder Ingame-Tag der Oberwelt). */
	public static long today(MinecraftServer server) {
		if (realDays()) return LocalDate.now().toEpochDay();
		// An in-game day is 24000 ticks of the overworld time, e.g. time 50000 is day 2.
		return server.method_30002().method_8532() / 24000;
	}

	/** Tägliche Steuer auf den Kontostand über dem Freibetrag, {@code wealth-tax-percent-per-day}, in Cent (0 = keine Steuer). */
	public static long wealthTaxPerDay(long balance) {
		long excess = balance - toCents(cfg().wealthTaxThreshold);
		if (excess <= 0) return 0;
		// Truncated toward zero, so small excesses can give 0 tax.
		return (long) (excess * cfg().wealthTaxPercentPerDay / 100.0);
	}

	/** Gilt der Spieler als AFK? */
	public static boolean isAfk(class_3222 player) {
		return class_156.method_658()
				- player.method_14219() > cfg().afkMinutes * 60_000L;
	}

	/** Tagesnummer nach echter Uhrzeit (für die Zählung der Auszahlungen). */
	public static long realToday() {
		return LocalDate.now().toEpochDay();
	}

	/** Vermögen eines Spielers in Cent: Konto + Bargeld im Inventar und in der Endertruhe + Tresorfach. */
	public static long wealth(class_3222 p, EconomyState s) {
		return s.getBalance(p.method_5667()) + Coins.inventoryValue(p) + Coins.inventoryValue(p.method_7274()) + s.vaultCashOf(p.method_5667());
	}

	/** Passende Einkommensstufe für ein Vermögen. */
	public static EconomyConfig.IncomeTier tierFor(long wealthCents) {
		// Takes the last tier whose minimum is reached, so incomeTiers must be sorted by ascending
		// minWealth. It needs at least one entry.
		EconomyConfig.IncomeTier tier = cfg().incomeTiers.get(0);
		for (EconomyConfig.IncomeTier t : cfg().incomeTiers) {
			if (wealthCents >= toCents(t.minWealth)) tier = t;
		}
		return tier;
	}

	/** Tagesgeld in Cent – sinkt stufenweise mit der Zahl der bisherigen Auszahlungen. */
	public static long incomeAmount(EconomyConfig.IncomeTier tier, int paidToday) {
		int steps = cfg().incomeSteps;
		// Every payoutsPerStep payouts lowers one step, up to incomeSteps. E.g. max 100, min 40, 3
		// steps, step 2 gives floor(100 - 60·2/3) = 60.
		int step = Math.min(steps, paidToday / cfg().payoutsPerStep);
		return cappedTaler(Math.floor(tier.max - (tier.max - tier.min) * step / steps));
	}

	/** Deckelt einen Taler-Betrag auf {@code daily-income-max} (in Cent, nicht negativ). */
	public static long cappedTaler(double amount) {
		return Math.max(0, Math.min(toCents(amount), toCents(cfg().dailyIncomeMax)));
	}

	/**
	 * Zählt für jeden Spieler, der nicht AFK und kein Zuschauer ist und heute noch
	 * kein Tagesgeld bekommen hat, eine aktive Minute. Sind die Mindestminuten
	 * erreicht, wird das Tagesgeld ausgezahlt.
	 */
	public static void dailyIncomeTick(MinecraftServer server, EconomyState s) {
		long day = today(server);
		for (class_3222 p : server.method_3760().method_14571()) {
			UUID id = p.method_5667();
			// Spectators, AFK players and players who were already paid for this day do not
			// accumulate minutes.
			if (isAfk(p) || p.method_7325()
					|| s.gotIncomeOn(id, day)) continue;
			int minutes = s.activeMinutesOn(id, day) + 1;
			s.setActiveMinutes(id, day, minutes);
			if (minutes >= cfg().dailyIncomeMinActiveMinutes) {
				payDailyIncome(p, s, day);
			}
		}
	}

	/**
	 * Zahlt das Tagesgeld für den entsprechenden Tag, sofern der Spieler es
	 * für diesen Tag noch nicht bekommen hat.
	 */
	public static boolean payDailyIncome(class_3222 p, EconomyState s, long day) {
		UUID id = p.method_5667();
		if (s.gotIncomeOn(id, day)) return false;
		// The day is marked before paying, so a repeat call for the same day always returns false.
		s.incomeDay.put(id, day);

		// Payout counting uses the real calendar day even when income runs on in-game days, so
		// fast in-game days still lower the amount.
		long realDay = realToday();
		long amount = incomeAmount(tierFor(wealth(p, s)), s.payoutsOn(id, realDay));
		s.countPayout(id, realDay);
		s.incomeAmount.put(id, amount);
		if (amount > 0) {
			// Paid from the treasury first, but never from a negative treasury; only the shortfall
			// is newly minted.
			long fromTreasury = Math.min(Math.max(0, s.treasury), amount);
			s.treasury -= fromTreasury;
			s.add(id, fromTreasury);
			if (amount > fromTreasury) s.mint(id, amount - fromTreasury);
			s.book(id, amount, "Tagesgeld");
			p.method_7353(class_2561.method_43469("msg.valbeno.income", format(amount))
					.method_27692(class_124.field_1060), false);
			ModSounds.play(p, ModSounds.INCOME, 0.5f, 1.0f);
		}
		// Marks the state dirty so the payout is saved even when the amount was 0.
		s.method_80();
		return true;
	}

	// -- Buchungshistorie / Online-Auszug ----------------------------------

	private static final DateTimeFormatter BOOKING_TIME = DateTimeFormatter.ofPattern("dd.MM. HH:mm");

	/** Schreibt den Kontoauszug (Kontostand und Buchungen) in den Chat. */
	public static void sendStatement(class_3222 p) {
		EconomyState s = EconomyState.get(p.method_5682());
		List<EconomyState.Booking> list = s.bookingsOf(p.method_5667());
		p.method_7353(class_2561.method_43470("=== Kontoauszug ===  ").method_27692(class_124.field_1065)
				.method_10852(class_2561.method_43470("Kontostand: ").method_27692(class_124.field_1054))
				.method_10852(money(s.getBalance(p.method_5667()))), false);
		if (list.isEmpty()) {
			p.method_7353(class_2561.method_43470("Noch keine Buchungen.").method_27692(class_124.field_1080), false);
			return;
		}
		for (EconomyState.Booking b : list) {
			String time = BOOKING_TIME.format(Instant.ofEpochMilli(b.time())
					.atZone(ZoneId.systemDefault()));
			class_2561 amount = class_2561.method_43470((b.amount() > 0 ? "+" : "−") + format(Math.abs(b.amount())))
					.method_27692(b.amount() > 0 ? class_124.field_1060 : class_124.field_1061);
			p.method_7353(class_2561.method_43470(time + "  ").method_27692(class_124.field_1063)
					.method_10852(amount)
					.method_10852(class_2561.method_43470("  " + b.text()).method_27692(class_124.field_1080)), false);
		}
	}

	// -- Überweisungen -----------------------------------------------------

	/** Nachricht live zustellen, sonst als Online-Post für später ablegen. */
	public static void notifyOrMail(MinecraftServer server, UUID id, class_2561 online, String offline) {
		class_3222 p = server.method_3760().method_14602(id);
		if (p != null) {
			p.method_7353(online, false);
			ModSounds.play(p, ModSounds.COINS, 0.6f, 1.3f);
		} else {
			EconomyState.get(server).mail(id, offline);
		}
	}

	/** Gebühr für eine Überweisung in Cent (aufgerundet). */
	public static long transferFee(long cents) {
		return (long) Math.ceil(cents * cfg().transferFeePercent / 100.0);
	}

	/**
	 * Überweist Cent vom Konto des Senders auf das Konto des Empfängers.
	 *
	 * @return {@code null} bei Erfolg, sonst der Übersetzungs-Schlüssel des Fehlers
	 */
	public static String transfer(class_3222 from, String toName, long cents, String reason) {
		MinecraftServer server = from.method_5682();
		EconomyState s = EconomyState.get(server);
		UUID to = s.findAccount(toName);
		if (to == null) return "msg.valbeno.transfer_unknown";
		if (to.equals(from.method_5667())) return "msg.valbeno.transfer_self";

		long fee = transferFee(cents);
		// The fee is charged on top of the amount; the recipient gets exactly cents.
		if (!s.take(from.method_5667(), cents + fee)) return "msg.valbeno.not_enough_money";
		s.tax(fee);
		s.add(to, cents);

		String fromName = from.method_7334().getName();
		// Uses the stored account name if one exists, otherwise the name as entered.
		String realToName = s.names.getOrDefault(to, toName);
		String note = reason.isBlank() ? "" : " – „" + reason + "“";
		s.book(from.method_5667(), -(cents + fee), "Überweisung an " + realToName + note
				+ (fee > 0 ? " (inkl. " + format(fee) + " Gebühr)" : ""));
		s.book(to, cents, "Überweisung von " + fromName + note);

		class_2561 online = class_2561.method_43469("msg.valbeno.transfer_received", fromName, format(cents))
				.method_27692(class_124.field_1065);
		if (!reason.isBlank()) online = online.method_27661()
				.method_10852(class_2561.method_43470(" – „" + reason + "“").method_27692(class_124.field_1080));
		notifyOrMail(server, to, online, fromName + " hat dir " + format(cents)
				+ " überwiesen" + note);
		return null;
	}

	// -- Vermögenssteuer (stündlich) ---------------------------------------

	/** Zieht allen Konten über dem Freibetrag ein Vierundzwanzigstel des Tagessatzes ab und verbucht es als Steuer. */
	public static void wealthTax(EconomyState s) {
		long threshold = toCents(cfg().wealthTaxThreshold);
		// One hour's share of the daily rate, e.g. 2 % per day gives about 0.000833 per hour.
		double hourlyRate = cfg().wealthTaxPercentPerDay / 100.0 / 24.0;
		for (Map.Entry<UUID, Long> e : s.balances.entrySet()) {
			long excess = e.getValue() - threshold;
			if (excess <= 0) continue;
			long tax = (long) (excess * hourlyRate);
			if (tax <= 0) continue;
			// Written directly into the balance map without a booking entry; the amount goes to
			// tax.
			e.setValue(e.getValue() - tax);
			s.tax(tax);
		}
	}
}
