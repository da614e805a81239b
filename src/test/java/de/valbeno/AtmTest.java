/*
 * Checks the ATM, the coin rules it relies on and its two-block form by running scripted sessions
 * through TestHost.run and matching the returned output lines. Within one test, successive run
 * calls keep the same world, players and balances. So in atmJob the second script can use the ATM
 * placed by the first, and the statement lists every booking made so far. coinRules skips the
 * script and calls Coins, WalletItem and EconomyState directly on a joined player. It shows that
 * amounts are counted in hundredths of a Taler: 12_000 is 120 Taler.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static host.TestHost.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.TestHost;
import java.util.List;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

/** The ATM, the coin rules it rests on and its two halves. */
class AtmTest {

    /**
     * A player starts with 500 Taler, as the statement's "Startkapital" line shows.
     */
    @Test
    void atmJob() throws Exception {
        List<String> out = TestHost.run("""
        join Alice
        join Bob
        give Alice valbeno:atm
        place Alice 0 64 0 north
        give Alice valbeno:gold_coin 5
        use Alice 0 64 0
        screen Alice
        slot Alice 28 shift
        close Alice""");
        // Without a credit card the ATM screen shows only this notice, and no widget is drawn as
        // active and visible.
        assertHas(out, "[Alice] draw: text \"Keine Kreditkarte\" at 165 65 #ff7070");
        assertLacks(out, " active visible");
        assertHas(out, "[Alice] actionbar: Dafür brauchst du eine Kreditkarte.");
        // Using 0 65 0, the upper half of the ATM placed at 0 64 0, opens the same machine.
        out = TestHost.run("""
        give Alice valbeno:credit_card
        use Alice 0 65 0
        slot Alice 28 shift
        press Alice #2
        press Alice #0 shift
        inv Alice
        press Alice Alle Münzen""");
        // Five gold coins deposit as 500 Taler, so one gold coin is worth 100 Taler.
        assertHas(out, "[Alice] actionbar: 500 Taler eingezahlt.");
        assertHas(out, "[Alice] inv 0: 1 valbeno:gold_coin");
        assertHas(out, "[Alice] inv 2: 10 valbeno:copper_coin");
        // The withdrawn gold coin plus the ten copper coins come back as 100 + 10 = 110 Taler.
        assertHas(out, "[Alice] actionbar: 110 Taler eingezahlt.");
        // Balance check: 500 + 500 − 100 − 10 + 110 = 1.000 Taler, matching the header line.
        out = TestHost.run("press Alice Auszug");
        // Newest first; the booking times are cut off.
        assertEquals(List.of("=== Kontoauszug ===  Kontostand: 1.000 Taler", "+110 Taler  Einzahlung am Geldautomaten",
            "−10 Taler  Abhebung am Geldautomaten", "−100 Taler  Abhebung am Geldautomaten",
            "+500 Taler  Einzahlung am Geldautomaten", "+500 Taler  Startkapital"),
            out.stream().filter(l -> l.contains("chat:")).map(l -> l.replaceAll(".*chat: (\\S+ \\S+  )?", "")).toList());

        // Only the last of the repeated transfer attempts succeeds in each group. The one right
        // after "Miete" is refused as too fast, and the retry after 20 ticks goes through. An
        // unknown name, the sender's own name and an amount above the balance are refused. A
        // transfer to the offline Bob is collected as mail when he joins again.
        out = TestHost.run("""
        use Alice 0 64 0
        press Alice Überweisen
        press Alice #0
        screen Alice
        mouse Alice 165 150
        type Alice #1 50
        type Alice #2 Miete
        screen Alice
        press Alice #2
        type Alice #1 5
        press Alice #2
        tick 20
        type Alice #1 5
        press Alice #2
        tick 20
        type Alice #0 Carol
        type Alice #1 5
        press Alice #2
        leave Bob
        tick 20
        type Alice #0 Bob
        type Alice #1 10
        press Alice #2
        join Bob
        tick 20
        type Alice #0 Alice
        type Alice #1 5
        press Alice #2
        tick 20
        type Alice #0 Bob
        type Alice #1 2000
        press Alice #2
        press Alice Zurück
        screen Alice
        cmd Alice eco stats""");
        // The fee shown for 50 Taler is 0,50, which is 1 %. The final balance is 1.000 − 50,50 −
        // 5,05 − 10,10 = 934,35 Taler.
        for (String line : List.of("[Alice] draw: text \"1.000 Taler\" at 249 95 #5cec92", "[Alice] draw: text \"Bob\" at 163 146 z 400 #ffffff",
            "[Alice] widget: field #0 \"Bob\" max 16 at 160 126 size 88x16 editable visible",
            "[Alice] draw: text \"Gebühr: 0,50 Taler\" at 212 146 #8fa8c0", "[Bob] chat: Alice hat dir 50 Taler überwiesen – „Miete“",
            "[Alice] actionbar: Nicht so schnell!", "[Bob] chat: Alice hat dir 5 Taler überwiesen",
            "[Alice] actionbar: Kein Konto namens Carol", "[Bob] chat: Post während deiner Abwesenheit (1):",
            "[Bob] chat:  • Alice hat dir 10 Taler überwiesen", "[Alice] actionbar: Du kannst nicht an dich selbst überweisen.",
            "[Alice] actionbar: Nicht genug Geld.",
            "[Alice] draw: text \"934,35 Taler\" at 165 74 #5cec92")) assertHas(out, line);
        // The fees 0,50 + 0,05 + 0,10 add up to the 0,65 Taler reported for the treasury.
        assertTrue(String.join("\n", out).contains("davon Staatskasse: 0,65 Taler"));
    }

    @Test
    void coinRules() throws Exception {
        TestHost.run("join Pia");
        class_3222 pia = TestHost.host().player("Pia");
        class_1661 inv = pia.method_31548();
        class_1799 wallet = new class_1799(ModRegistry.WALLET);
        wallet.method_57379(ModRegistry.WALLET_CONTENTS, new WalletContents(3, 0, 0, 0, true));
        inv.method_5447(0, wallet);
        inv.method_5447(1, new class_1799(ModRegistry.GOLD_COIN, 2));
        // The wallet's 3 copper plus 2 gold make 203 Taler, one short of 204, so the payment is
        // refused.
        assertFalse(Coins.payCash(pia, 20_400));
        // 120 Taler: 3 copper from the wallet, then 2 gold; 83 Taler change go into the wallet.
        assertTrue(Coins.payCash(pia, 12_000));
        // Both gold coins are used up, which empties slot 1.
        assertTrue(inv.method_5438(1).method_7960());
        // 83 Taler of change comes back as 8 silver and 3 copper, so the first two wallet counts
        // are copper and silver.
        assertEquals(new WalletContents(3, 8, 0, 0, true), WalletItem.contents(wallet));

        // 123_456 is 1.234,56 Taler. The 56 hundredths fall below the smallest coin and do not
        // show up in the result.
        assertEquals("[1 valbeno:platinum_coin, 2 valbeno:gold_coin, 3 valbeno:silver_coin, 4 valbeno:copper_coin]",
            Coins.breakdown(123_456).toString());
        // 70.000 Taler is 70 platinum coins, split into stacks of at most 64.
        assertEquals("[64 valbeno:platinum_coin, 6 valbeno:platinum_coin]", Coins.breakdown(7_000_000).toString());

        EconomyState s = EconomyState.get(pia.method_5682());
        inv.method_5447(2, new class_1799(ModRegistry.COPPER_COIN, 5));
        // The wallet's 83 Taler plus 5 loose copper coins give 88 Taler, deposited as 8_800.
        assertEquals(8_800, Coins.depositAll(pia));
        assertEquals(new WalletContents(0, 0, 0, 0, true), WalletItem.contents(wallet));
        assertTrue(inv.method_5438(2).method_7960());
        // 500 Taler starting capital plus the 88 just deposited.
        assertEquals(58_800, s.getBalance(pia.method_5667()));

        // Six gold coins cost 600 Taler, more than the 588 available, so the withdrawal fails and
        // the balance is left unchanged.
        assertFalse(Coins.withdraw(pia, ModRegistry.GOLD_COIN, 6));
        assertEquals(58_800, s.getBalance(pia.method_5667()));
    }

    /**
     * The ATM takes two blocks. Placing at 8 64 0 fails because its upper half would need 8 65 0,
     * which is already taken. Breaking either half removes the other one too.
     */
    @Test
    void atmHalves() throws Exception {
        List<String> out = TestHost.run("""
        join Erin
        give Erin valbeno:atm 3
        place Erin 8 65 0 north
        place Erin 8 64 0 north
        block 8 64 0
        block 8 66 0
        break Erin 8 65 0
        block 8 66 0
        place Erin 10 64 0 north
        break Erin 10 65 0
        block 10 64 0""");
        assertHas(out, "[world] block 8 64 0: minecraft:air light 0");
        assertHas(out, "[world] block 8 66 0: valbeno:atm[facing=south,half=upper] light 7");
        assertHas(out, "[world] block 8 66 0: minecraft:air light 0");
        assertHas(out, "[world] block 10 64 0: minecraft:air light 0");
    }
}
