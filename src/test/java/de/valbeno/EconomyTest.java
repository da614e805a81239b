/*
 * Checks the economy in two ways: TestHost.run scripts that drive joins, commands, clock jumps and
 * ticks and return the printed lines, and direct calls into Economy, EconomyState and
 * EconomyConfig. Amounts in code are cents, so 100_000 is shown as 1.000 Taler. ValbenoMod.config
 * is static and shared by every test, so each test starts from a fresh EconomyConfig. The scripted
 * test also relies on the host keeping its world between run calls, so each run continues where
 * the last one stopped.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2487;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Accounts, daily income, wealth tax, persistence and /eco. */
class EconomyTest {

    @BeforeEach
    void defaults() throws Exception {
        TestHost.host();
        // Resets the static config before each test, because accountsIncomeTaxAndRestart reloads a
        // file with startBalance 100 and later tests would otherwise see that value.
        ValbenoMod.config = new EconomyConfig();
    }

    /**
     * Keeps only daily-income messages, so the counts and lists below ignore all other output.
     */
    private static List<String> income(List<String> out) {
        return out.stream().filter(l -> l.contains("Tagesgeld erhalten")).toList();
    }

    @Test
    void accountsIncomeTaxAndRestart() throws Exception {
        // Bob is not an operator, so his eco give is rejected at the subcommand. Alice's give of
        // 12.5 lifts Bob from 500 to 512,50 Taler, take 600 leaves him at 0 rather than below it,
        // and give 0 fails the 0.01 lower bound.
        List<String> out = TestHost.run("join Alice op\njoin Bob\ncmd Alice eco stats\ncmd Bob eco give Alice 10\n"
                + "cmd Alice eco give Bob 12.5\ncmd Alice eco take Bob 600\ncmd Alice eco give Bob 0\n"
                + "cmd console eco payout\ncmd console eco payout");
        String all = String.join("\n", out);
        // On a fresh day no income has been paid yet, the next payout is 55 Taler, and it needs 5
        // more minutes of active play.
        assertTrue(all.contains("Geldmenge: 1.000 Taler") && all.contains("Heute schon 0× Tagesgeld, nächstes: 55 Taler\nDein Tagesgeld: noch 5 min aktiv spielen"), all);
        assertHas(out, "[Bob] error: Incorrect argument for command at position 4: eco <--[HERE]");
        assertHas(out, "[Alice] feedback: Kontostand von Bob: 512,50 Taler");
        assertHas(out, "[Alice] feedback: Kontostand von Bob: 0 Taler");
        assertHas(out, "[Alice] error: Double must not be less than 0.01, found 0.0 at position 13: ... give Bob <--[HERE]");
        assertEquals(2, income(out).size());
        // Forcing payouts from the console reaches no one at this point.
        assertHas(out, "[console] feedback: Tagesgeld an 0 Spieler ausgezahlt (wer es heute schon hatte, bekommt nichts).");
        // Jumping to the next day and ticking 6000 ticks (5 minutes at 20 ticks per second) pays
        // each player the first amount of the day.
        out = TestHost.run("time 24000\ntick 6000");
        assertEquals(List.of("[Alice] chat: Tagesgeld erhalten: +55 Taler", "[Bob] chat: Tagesgeld erhalten: +55 Taler"), income(out));
        // Bob is set away before the second day, so only Alice is paid. Her 52 Taler is the step
        // list's value after two earlier payouts (see tierChoiceAndPayoutSteps). Setting Bob to
        // 30000 and ticking on lets the wealth tax run before the stats are read.
        out = TestHost.run("afk Bob on\ntick 7200\ntime 48000\ntick 6000\ncmd Alice eco set Bob 30000\ntick 52800\ncmd Alice eco stats");
        assertEquals("[Alice] chat: Tagesgeld erhalten: +52 Taler", income(out).get(0));
        TestHost.assertLacks(out, "[Bob] chat");
        String stats = out.get(out.size() - 1);
        // After that tick run, with Bob at 30000 Taler, the running tax total reads 516,66 Taler.
        assertTrue(stats.contains("Steuern gesamt: 516,66 Taler"), stats);
        // After a restart Alice's stats line is identical, so balances, taxes and counters were
        // saved and loaded.
        out = TestHost.run("restart\njoin Alice\ncmd Alice eco stats");
        assertEquals(List.of("> restart", "> join Alice", "> cmd Alice eco stats", stats), out);
        // Writes a config that sets only startBalance, so after the reload a new player starts
        // with 100 Taler.
        Files.writeString(TestHost.dir().resolve("config/valbeno.json"), "{\"startBalance\": 100}");
        out = TestHost.run("cmd console eco reload\njoin Dave");
        assertEquals(List.of("[console] feedback: Valbeno-Konfiguration neu geladen.",
                "[Dave] chat: Willkommen! Dein Konto wurde mit 100 Taler Startkapital eröffnet."), out.stream().filter(l -> !l.startsWith(">")).toList());
    }

    @Test
    void tierChoiceAndPayoutSteps() {
        // Tier bounds are in Taler while tierFor takes cents. 99_999 cents stays in the 0 tier,
        // 100_000 reaches the 1000 tier, and a huge balance picks the highest tier, 4000.
        assertEquals(0, Economy.tierFor(99_999).minWealth);
        assertEquals(1000, Economy.tierFor(100_000).minWealth);
        assertEquals(4000, Economy.tierFor(Long.MAX_VALUE / 1000).minWealth);
        // Payout amounts in cents, indexed by how many payouts were already made. Each value holds
        // for two payouts and then steps down by 300 or 200 cents, until it stays at 4500.
        long[] expected = {5500, 5500, 5200, 5200, 5000, 5000, 4700, 4700, 4500, 4500, 4500};
        for (int paid = 0; paid < expected.length; paid++) assertEquals(expected[paid], Economy.incomeAmount(Economy.tierFor(0), paid), "paid " + paid);
        // A tier with a wider range still gives 5500 on the first payout.
        assertEquals(5500, Economy.incomeAmount(new EconomyConfig.IncomeTier(0, 40, 100), 0));
    }

    @Test
    void transferFeeAndWealthTaxRounding() {
        // The fee is 1% of the cents, rounded up: 1 and 100 both cost 1, 101 costs 2, and 0 costs
        // nothing.
        assertEquals(List.of(0L, 1L, 1L, 2L), List.of(Economy.transferFee(0), Economy.transferFee(1), Economy.transferFee(100), Economy.transferFee(101)));
        EconomyState s = new EconomyState();
        UUID rich = UUID.randomUUID(), edge = UUID.randomUUID(), poor = UUID.randomUUID();
        s.balances.put(rich, 3_002_000L);
        s.balances.put(edge, 2_002_399L);
        s.balances.put(poor, 50_000L);
        // Worked numbers: the richest account loses 417 cents (3_002_000 → 3_001_583), while
        // 2_002_399 and 50_000 keep their balances. The tax goes both to the treasury and into the
        // running total.
        Economy.wealthTax(s);
        assertEquals(List.of(3_001_583L, 2_002_399L, 50_000L), List.of(s.getBalance(rich), s.getBalance(edge), s.getBalance(poor)));
        assertEquals(List.of(417L, 417L), List.of(s.treasury, s.totalTaxes));
    }

    @Test
    void stateSurvivesSaveAndLoad() {
        EconomyState s = new EconomyState();
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        s.names.put(a, "Ann");
        s.add(a, 1234);
        s.add(b, 5);
        s.book(a, 100, "first");
        s.book(a, -50, "second");
        s.mail(a, "hello");
        s.ownedBlocks.put(a, new java.util.HashSet<>(List.of("0,64,0")));
        s.setVaultCash(a + "|vault", 700);
        s.setActiveMinutes(a, 3, 4);
        s.countPayout(a, 19000);
        s.incomeDay.put(a, 3L);
        s.incomeAmount.put(a, 5200L);
        s.mint(a, 1);
        s.tax(9);
        s.cashOutstanding = -7;
        s.minutesSinceWealthTax = 42;
        // Every kind of field is set first. Saving the loaded state must then give the same tag as
        // the original, so no field is lost or changed in a round trip.
        class_2487 saved = s.method_75(new class_2487(), null);
        EconomyState loaded = EconomyState.fromNbt(saved, null);
        assertEquals(saved, loaded.method_75(new class_2487(), null));
        // Bookings come back newest first.
        assertEquals(List.of("second", "first"), loaded.bookingsOf(a).stream().map(EconomyState.Booking::text).toList());
    }

    @Test
    void configIsCorrectedAndBrokenFilesFallBack() throws Exception {
        Path file = Files.createTempDirectory("cfg").resolve("c/valbeno.json");
        Files.createDirectories(file.getParent());
        // The file holds a null tier, a tier with min above max, zero and negative counts, and a
        // negative maximum and percentage.
        Files.writeString(file, "{\"startBalance\": 100, \"incomeTiers\": [{\"minWealth\": 500, \"min\": 1, \"max\": 2}, null,"
                + " {\"minWealth\": 0, \"min\": 60, \"max\": 50}], \"payoutsPerStep\": 0, \"incomeSteps\": -2,"
                + " \"dailyIncomeMax\": -5, \"transferFeePercent\": -1, \"dailyIncomeMinActiveMinutes\": 0}");
        EconomyConfig c = EconomyConfig.load(file);
        assertEquals(100, c.startBalance);
        // Tiers end up sorted by minWealth with the null dropped, and the reversed 60/50 range is
        // swapped to 50/60.
        assertEquals(List.of(0.0, 50.0, 60.0, 500.0, 1.0, 2.0), List.of(c.incomeTiers.get(0).minWealth, c.incomeTiers.get(0).min,
                c.incomeTiers.get(0).max, c.incomeTiers.get(1).minWealth, c.incomeTiers.get(1).min, c.incomeTiers.get(1).max));
        // Counts below 1 are raised to 1; the negative maximum and fee become 0.
        assertEquals(List.of(1, 1, 1), List.of(c.payoutsPerStep, c.incomeSteps, c.dailyIncomeMinActiveMinutes));
        assertEquals(List.of(0.0, 0.0), List.of(c.dailyIncomeMax, c.transferFeePercent));
        // The corrected values are written back to the file.
        assertTrue(Files.readString(file).contains("\"min\": 50.0,\n      \"max\": 60.0"));
        String defaults = new com.google.gson.Gson().toJson(new EconomyConfig());
        // Unparsable JSON and an empty tier list both fall back to all defaults.
        for (String bad : List.of("{broken", "{\"incomeTiers\": []}")) {
            Files.writeString(file, bad);
            assertEquals(defaults, new com.google.gson.Gson().toJson(EconomyConfig.load(file)));
        }
    }
}
