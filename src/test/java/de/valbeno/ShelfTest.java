/*
 * Drives shelves through scripted games and checks stocking, pricing, the link to a cash register,
 * buying by card and with coins, block ownership, rendering and how neighbouring shelves join.
 * Each price covers a row of three stock slots and is the price of a full stack. A slot's price
 * scales with its count and rounds up to the cent, as slotPriceRoundsUpAndSetPricesClamps traces.
 * Amounts in code are cents, shown in Taler.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valbeno.block.ShelfBlockEntity;

import host.TestHost;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** The shelf. */
class ShelfTest {

    @Test
    void stockPriceLinkBuyByCardProtectRenderAndJoin() throws Exception {
        List<String> out = TestHost.run("""
                join Alice
                join Bob
                give Alice valbeno:cash_register
                place Alice 6 64 3 north
                give Alice valbeno:shelf 2
                place Alice 6 64 0 north
                block 6 65 0
                give Alice minecraft:apple 128
                give Alice minecraft:bread 10
                use Alice 6 64 0
                slot Alice 40 shift
                slot Alice 41 shift
                slot Alice 42 shift
                type Alice #0 5
                close Alice
                block 6 64 0
                give Bob valbeno:credit_card
                use Bob 6 65 0
                screen Bob
                slot Bob 0 left
                inv Bob
                cmd Bob eco stats
                block 6 64 3
                break Bob 6 65 0
                render 6 64 0
                place Alice 7 64 0 north
                block 6 64 0
                block 7 64 0
                """);
        // Placing the shelf at y 64 adds an upper half at y 65, and the north argument leaves it
        // facing south.
        assertHas(out, "[world] block 6 65 0: valbeno:shelf[facing=south,half=upper,connect_pos=false,connect_neg=false] light 0");
        // The two apple stacks land in slots 0 and 1, the typed 5 becomes the first price with the
        // others at 1, and the shelf stores a register link.
        assertTrue(out.stream().anyMatch(l -> l.contains("{Items:[{id:\"minecraft:apple\",count:64,Slot:0},"
                + "{id:\"minecraft:apple\",count:64,Slot:1}],") && l.contains("Prices:[L;5L,1L,1L,1L],Register:")), "stock, price, link");
        assertHas(out, "[Bob] draw: text \"5 Taler\" at 218 58 #ffc83c shadow");
        assertHas(out, "[Bob] draw: text \"Zum Kaufen klicken\" at 160 131 #e0cca8");
        // Clicking the upper half opens the shelf for buying; Bob takes one full stack from slot 0
        // for 5 Taler.
        assertHas(out, "[Bob] actionbar: 1 Stapel (64× Apfel) für 5 Taler gekauft.");
        assertHas(out, "[Alice] actionbar: Bob hat 64× Apfel für 5 Taler gekauft.");
        assertHas(out, "[Bob] inv 1: 64 minecraft:apple");
        // Card payment adds a 1% fee: Bob's 500 Taler less 5,05 leaves 494,95.
        assertTrue(out.stream().anyMatch(l -> l.contains("Dein Vermögen: 494,95 Taler")), "card fee");
        // The register's till receives the 5 Taler as five copper coins.
        assertTrue(out.stream().anyMatch(l -> l.contains("{Storage:[{id:\"valbeno:copper_coin\",count:5}]")), "till");
        // Bob cannot break Alice's shelf.
        assertHas(out, "[Bob] actionbar: Dieser Block gehört Alice.");
        // only the unsold second stack stands on the boards
        assertHas(out, "[render] 6 64 0 valbeno:shelf: 3 draws");
        // The shelf placed at x 7 joins the first one: x 6 sets connect_neg and x 7 sets
        // connect_pos.
        assertHas(out, "[world] block 6 64 0: valbeno:shelf[facing=south,half=lower,connect_pos=false,connect_neg=true] light 0");
        assertHas(out, "[world] block 7 64 0: valbeno:shelf[facing=south,half=lower,connect_pos=true,connect_neg=false] light 0");
    }

    @Test
    void rowBuyInCashClosedShelfNoRoomAndCreativeBreak() throws Exception {
        List<String> out = TestHost.run("""
                join Eve
                join Carl
                give Eve valbeno:cash_register
                place Eve 30 64 3 north
                give Eve valbeno:shelf 3
                place Eve 30 64 0 north
                give Eve minecraft:diamond 256
                use Eve 30 64 0
                slot Eve 40 shift
                slot Eve 41 shift
                slot Eve 42 shift
                slot Eve 43 shift
                type Eve #0 3
                key Eve 257
                close Eve
                give Carl valbeno:gold_coin 1
                use Carl 30 64 0
                slot Carl 1 shift
                inv Carl
                close Carl
                place Eve 32 64 0 north
                place Eve 32 63 0 north
                block 32 63 0
                break Eve 30 64 3
                use Carl 30 64 0
                slot Carl 3 left
                close Carl
                use Eve 30 64 0
                press Eve #0
                close Eve
                gamemode Eve creative
                break Eve 30 65 0
                block 30 64 0
                """);
        // Shift-clicking a slot buys its whole row: three stacks of 64 diamonds at 3 Taler each
        // cost 9 Taler. Carl pays with one gold coin, and his change is in silver coins.
        assertHas(out, "[Carl] actionbar: 3 Stapel (192× Diamant) für 9 Taler gekauft.");
        assertHas(out, "[Carl] inv 0: 9 valbeno:silver_coin");
        // A shelf can't go where its upper half would hit the shelf above, so that space stays
        // air.
        assertHas(out, "[world] block 32 63 0: minecraft:air light 0");
        // Breaking the register drops its till: nine copper coins for the 9 Taler.
        assertHas(out, "[world] drop: 9 valbeno:copper_coin at 30 64 3");
        // Once the register is gone, the shelf no longer sells.
        assertHas(out, "[Carl] actionbar: Dieses Regal ist mit keiner Kasse verknüpft.");
        // Eve's button #0 finds no register of hers within 16 blocks.
        assertHas(out, "[Eve] actionbar: Keine eigene Kasse im Umkreis von 16 Blöcken.");
        // In creative mode, breaking the upper half also removes the lower half.
        assertHas(out, "[world] block 30 64 0: minecraft:air light 0");
    }

    @Test
    void slotPriceRoundsUpAndSetPricesClamps() throws Exception {
        TestHost.host();
        ShelfBlockEntity s = new ShelfBlockEntity(new class_2338(0, 0, 0), ModRegistry.SHELF.method_9564());
        s.setPrices(new long[]{5, 2});
        s.stock.method_5447(0, new class_1799(ModRegistry.COPPER_COIN, 64));
        s.stock.method_5447(1, new class_1799(ModRegistry.COPPER_COIN, 10));
        s.stock.method_5447(2, new class_1799(ModRegistry.COPPER_COIN, 32));
        s.stock.method_5447(3, new class_1799(ModRegistry.CREDIT_CARD, 1));
        // Worked numbers, with price 5 for slots 0 to 2 and 2 for slot 3. 64 coins cost 500 cents.
        // 10 coins cost 5×10/64 = 0.78 Taler, rounded up to 79. 32 coins cost 250. The single card
        // counts as a full stack and costs 200. An empty slot costs 0.
        assertArrayEquals(new long[]{500, 79, 250, 200, 0}, new long[]{
                s.slotPrice(0), s.slotPrice(1), s.slotPrice(2), s.slotPrice(3), s.slotPrice(4)});

        // 0 and -5 are raised to 1, and 2_000_000 is lowered to MAX_PRICE. The shorter array that
        // follows changes only the first two prices, so price 3 keeps its default of 1.
        s.setPrices(new long[]{0, -5, 2_000_000});
        s.setPrices(new long[]{7, 1});
        assertArrayEquals(new long[]{7, 1, ShelfBlockEntity.MAX_PRICE, 1},
                new long[]{s.getPrice(0), s.getPrice(1), s.getPrice(2), s.getPrice(3)});
    }
}
