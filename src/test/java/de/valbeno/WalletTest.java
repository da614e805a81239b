/*
 * Drives the hosted game through TestHost.run console scripts and checks the printed lines, each
 * prefixed with the player's name in brackets, for a wallet holding coins and a card: tooltips,
 * the wallet screen, the HUD readout, and filling the wallet from an ATM's screen. Two further
 * tests call WalletItem.insert directly for its caps, and round-trip WalletContents through its
 * NBT and packet codecs.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;

import host.TestHost;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.List;
import net.minecraft.NbtOps;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import org.junit.jupiter.api.Test;

/** Coins, wallet, its tooltip and the HUD readout. */
class WalletTest {

    @Test
    void walletJob() throws Exception {
        // Alice gets a wallet, 3 gold coins, a card and 70 silver. The shift-clicks on slots 33
        // and 34 of the wallet screen move the gold and the card in, as the later inv line with
        // gold=3 and card=true shows. The silver is never clicked and stays out.
        List<String> out = TestHost.run("""
        join Alice
        give Alice valbeno:wallet
        give Alice valbeno:gold_coin 3
        give Alice valbeno:credit_card
        give Alice valbeno:silver_coin 70
        tooltip Alice 1
        useitem Alice
        screen Alice
        slot Alice 33 shift
        slot Alice 34 shift
        screen Alice
        close Alice
        inv Alice
        tooltip Alice 0
        hud Alice""");
        // One gold coin reads 100 Taler, so the stack of 3 reads 300. The screen total goes from 0
        // Taler to 300 Taler after the clicks, and the wallet tooltip and the HUD show the same
        // 300.
        for (String line : List.of("line: \"Wert: 100 Taler\" #ffaa00", "line: \"Stapel: 300 Taler\" #aaaaaa",
            "draw: fill 223 88 to 239 104 z 200 #8b8b8b alpha 176", "draw: text \"0 Taler\" at 277 75 #ffc83c shadow",
            "slot 2: 3 valbeno:gold_coin at 223 88", "slot 4: 1 valbeno:credit_card at 277 88",
            "draw: text \"300 Taler\" at 265 75 #ffc83c shadow",
            "inv 0: 1 valbeno:wallet valbeno:wallet_contents=WalletContents[copper=0, silver=0, gold=3, platinum=0, card=true]",
            "line: \"Bargeld: 300 Taler\" #ffaa00", "line: \"Rechtsklick zum Öffnen\" #555555",
            "draw: text \"3\" at 52 10 z 200 #ffffff shadow", "draw: text \"0\" at 72 10 z 200 #aaaaaa shadow",
            "draw: item valbeno:credit_card at 87 1", "draw: item valbeno:gold_coin at 183 197 size 10",
            "draw: text \"300 Taler + Karte\" at 195 198 #ffaa00 shadow")) assertHas(out, "[Alice] " + line);
        // The card icon at 87 1 must come without a fill over its 16 by 16 square (87 to 103, 1 to
        // 17) at z 300.
        TestHost.assertLacks(out, "fill 87 1 to 103 17 z 300");

        // In the ATM's screen (slot 28 = wallet, 29 = 2nd card, 30 = gold, 31/32 = silver 64/6).
        out = TestHost.run("""
        give Alice valbeno:atm
        select Alice 1
        place Alice 0 64 0 north
        select Alice 0
        give Alice valbeno:credit_card
        give Alice valbeno:gold_coin 2
        use Alice 0 64 0
        slot Alice 31
        slot Alice 28 right
        slot Alice 32
        slot Alice 28 right
        screen Alice
        slot Alice 32
        slot Alice 29
        slot Alice 28 right
        screen Alice
        slot Alice 29
        slot Alice 28
        slot Alice 30 right
        slot Alice 28
        close Alice
        useitem Alice
        slot Alice 5 swap 0
        inv Alice""");
        // Right-clicking the wallet with the stack of 64 silver fills it to 64, so the stack of 6
        // that follows is refused and stays on the cursor.
        assertHas(out, "[Alice] cursor: 6 valbeno:silver_coin");
        // The wallet already holds the card from the first script, so the second card is refused
        // too.
        assertHas(out, "[Alice] cursor: 1 valbeno:credit_card");
        // Gold is the 3 from the first script plus the 2 taken by right-clicking slot 30 with the
        // wallet on the cursor: 5.
        assertHas(out, "[Alice] inv 0: 1 valbeno:wallet valbeno:wallet_contents=WalletContents[copper=0, silver=64, gold=5, platinum=0, card=true]");
        // Changes index 0 of Alice's method_31548(), where inv listed the wallet, outside any
        // console command; after the next tick no screen may be open.
        TestHost.host().player("Alice").method_31548().method_5447(0, class_1799.field_8037);
        assertHas(TestHost.run("tick\nscreen Alice"), "[Alice] screen: none");
    }

    @Test
    void insertKeepsAtMost64OfACoinAndOneCard() throws Exception {
        TestHost.host();
        class_1799 wallet = new class_1799(ModRegistry.WALLET);
        wallet.method_57379(ModRegistry.WALLET_CONTENTS, new WalletContents(0, 60, 0, 0, false));
        class_1799 silver = new class_1799(ModRegistry.SILVER_COIN, 10);
        // insert returns how many it took: 60 silver plus 10 offered is capped at 64, so it takes
        // 4 and leaves 6 in the stack.
        assertEquals(4, WalletItem.insert(wallet, silver));
        assertEquals(6, silver.method_7947());
        assertEquals(0, WalletItem.insert(wallet, silver));
        class_1799 card = new class_1799(ModRegistry.CREDIT_CARD);
        assertEquals(1, WalletItem.insert(wallet, card));
        card = new class_1799(ModRegistry.CREDIT_CARD);
        // A second card is refused and keeps its count of 1.
        assertEquals(0, WalletItem.insert(wallet, card));
        assertEquals(1, card.method_7947());
        assertEquals(new WalletContents(0, 64, 0, 0, true), WalletItem.contents(wallet));
    }

    @Test
    void codecsRoundTrip() throws Exception {
        WalletContents c = new WalletContents(1, 2, 3, 64, true);
        assertEquals(c, WalletContents.CODEC.parse(NbtOps.INSTANCE,
            WalletContents.CODEC.encodeStart(NbtOps.INSTANCE, c).getOrThrow()).getOrThrow());
        // A compound with no entries parses to EMPTY rather than failing.
        assertEquals(WalletContents.EMPTY, WalletContents.CODEC.parse(NbtOps.INSTANCE, new class_2487()).getOrThrow());
        ByteBuf buf = Unpooled.buffer();
        WalletContents.PACKET_CODEC.encode(buf, c);
        assertEquals(c, WalletContents.PACKET_CODEC.decode(buf));
    }
}
