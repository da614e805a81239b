/*
 * Tests the vending machine in scripted games and by direct calls. An offer pairs a price in Taler
 * with a number of items per purchase, and defaults to 1 and 1. The owner edits offers in the
 * setup screen. Buyers pay by card with a 1% fee or in coins, and either way the owner's account
 * is credited. products lists each item once with stocked items first, and purchasesLeft divides
 * an item's stock by its offer's count.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import de.valbeno.block.VendingMachineBlockEntity;
import de.valbeno.block.VendingMachineBlockEntity.Offer;
import de.valbeno.screen.VendingBuyScreenHandler;

import host.TestHost;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

/** The vending machine, payment()'s choice and the offers as the stock changes. */
class VendingMachineTest {

    /**
     * Looks up an item by id in the item registry and wraps count of it in a stack.
     */
    private static class_1799 stack(String id, int count) {
        return new class_1799(class_7923.field_41178.method_10223(class_2960.method_12829(id)), count);
    }

    /** Clicks a buy row on the server side, past the client's inactive button. */
    private static List<String> buy(String name, int row) throws Exception {
        class_3222 p = TestHost.host().player(name);
        List<String> out = new java.util.ArrayList<>();
        // Output is redirected for this one call and the previous consumer is restored afterwards,
        // so the returned lines hold only this click's messages.
        java.util.function.Consumer<String> was = MinecraftServer.output;
        MinecraftServer.output = out::add;
        p.field_7512.method_7604(p, row);
        MinecraftServer.output = was;
        return out;
    }

    @Test
    void stockOfferBuyByCardAndCashSellOutAndRestart() throws Exception {
        List<String> out = TestHost.run("""
                join Alice
                join Bob
                join Carol
                give Alice valbeno:vending_machine
                place Alice 4 64 0 north
                give Alice minecraft:apple 10
                give Alice minecraft:bread 5
                use Alice 4 64 0
                slot Alice 54 shift
                slot Alice 55 shift
                screen Alice
                type Alice #0 3
                type Alice #1 2
                press Alice ✔
                press Alice ▶
                screen Alice
                close Alice
                give Bob valbeno:credit_card
                use Bob 4 64 0
                screen Bob
                press Bob #0
                give Carol valbeno:silver_coin 1
                use Carol 4 64 0
                press Carol #1
                inv Carol
                use Alice 4 64 0
                render 4 64 0
                """);
        // Ten apples at the default offer of 1 item per purchase give 10 purchases.
        assertHas(out, "[Alice] draw: text \"Noch 10 Käufe\" at 242 136 #5cec92");
        assertHas(out, "[Alice] widget: field #0 \"1\" max 7 at 190 60 size 46x16 editable visible");
        assertHas(out, "[Alice] actionbar: Angebot gespeichert.");
        // Once price 3 and count 2 are saved, the 10 apples give 5 purchases.
        assertHas(out, "[Alice] draw: text \"Noch 5 Käufe\" at 248 136 #5cec92");
        // Bob's list shows the apple row first and bread below it.
        assertHas(out, "[Bob] draw: text \"3 Taler\" at 234 73 #ffc83c");
        assertHas(out, "[Bob] draw: text \"2 Stück · noch 5×\" at 182 82 #8fa8c0");
        assertHas(out, "[Bob] draw: text \"Brot\" at 182 95 #ffffff");
        assertHas(out, "[Bob] draw: text \"Zahlung mit Karte\" at 160 205 #c8d0dc");
        // Bob pays by card. Carol pays for the 1 Taler bread with a silver coin and gets 9 copper
        // coins back.
        assertHas(out, "[Alice] actionbar: Bob hat 2× Apfel für 3 Taler gekauft.");
        assertHas(out, "[Carol] inv 0: 9 valbeno:copper_coin");
        assertHas(out, "[Carol] inv 1: 1 minecraft:bread");
        // The owner, clicking without sneaking, gets the setup screen rather than the buy screen.
        assertHas(out, "[Alice] screen: valbeno:vending_owner \"Warenautomat einrichten\"");
        assertHas(out, "[render] 4 64 0 item minecraft:apple at -0.719 0.381 0.750 scale 0.300 light block 4 sky 15");
        EconomyState s = EconomyState.get(TestHost.host().server());
        class_3222 alice = TestHost.host().player("Alice"), bob = TestHost.host().player("Bob");
        // Each 300-cent card purchase costs Bob 303 with the fee; Alice receives 300 from Bob and
        // 100 from Carol's coins.
        assertEquals(50000 - 303, s.getBalance(bob.method_5667()));
        assertEquals(50000 + 300 + 100, s.getBalance(alice.method_5667()));
        assertEquals(-303, s.bookingsOf(bob.method_5667()).get(0).amount());
        // Bookings are newest first, with the 50000 start balance last.
        assertEquals(List.of(100L, 300L, 50000L), s.bookingsOf(alice.method_5667()).stream().map(EconomyState.Booking::amount).toList());

        // Sneaking lets the owner open the buy side, where buying from her own machine is refused.
        TestHost.run("close Alice\nsneak Alice on\nuse Alice 4 64 0");
        assertHas(buy("Alice", 0), "[Alice] actionbar: Das ist dein eigener Automat.");

        // Four more card purchases use up the last 8 of the 10 apples.
        out = TestHost.run("use Bob 4 64 0\npress Bob #0\npress Bob #0\npress Bob #0\npress Bob #0\nscreen Bob");
        assertHas(out, "[Bob] draw: text \"Ausverkauft\" at 182 104 #ff7070");
        // The sold-out row's button is inactive, and a click sent straight to the server is
        // refused as well.
        assertHas(out, "[Bob] widget: button #1 \"Kaufen\" at 280 94 size 40x18 inactive visible");
        assertHas(buy("Bob", 1), "[Bob] actionbar: Ausverkauft.");
        assertEquals(50000 - 5 * 303, s.getBalance(bob.method_5667()));

        // After a restart the offers load again. Bread, with 4 purchases left, moves to the first
        // row, and the sold-out apple follows with its 3 Taler price.
        out = TestHost.run("restart\njoin Bob\nuse Bob 4 64 0\nscreen Bob");
        assertHas(out, "[Bob] draw: text \"1 Stück · noch 4×\" at 182 82 #8fa8c0");
        assertHas(out, "[Bob] draw: text \"3 Taler\" at 234 95 #ffc83c");
        assertHas(out, "[Bob] draw: text \"Ausverkauft\" at 182 104 #ff7070");
    }

    @Test
    void paymentPrefersCardWithFeeElseCashElseNone() throws Exception {
        TestHost.run("join Dave\ngive Dave valbeno:credit_card\njoin Erin");
        class_3222 card = TestHost.host().player("Dave"), none = TestHost.host().player("Erin");
        // 1 % fee, rounded up: 1050 cents cost 11 more by card.
        assertEquals("card", VendingBuyScreenHandler.payment(card, 1061, 0, 1050));
        // With 1060 the card can't cover price plus fee, so the 1050 in coins is used; one cent
        // short on both sides gives null.
        assertEquals("cash", VendingBuyScreenHandler.payment(card, 1060, 1050, 1050));
        assertNull(VendingBuyScreenHandler.payment(card, 1060, 1049, 1050));
        // Without a card only the coin amount counts, however high the second argument is.
        assertEquals("cash", VendingBuyScreenHandler.payment(none, 1_000_000, 1050, 1050));
    }

    @Test
    void offersPurchasesAndTakingGoodsFollowTheStock() throws Exception {
        TestHost.host();
        VendingMachineBlockEntity m = new VendingMachineBlockEntity(new class_2338(20, 64, 0),
                ModRegistry.VENDING_MACHINE.method_9564());
        class_1799 apple = stack("minecraft:apple", 1), bread = stack("minecraft:bread", 1);
        m.stock.method_5447(0, stack("minecraft:apple", 7));
        m.stock.method_5447(1, stack("minecraft:bread", 3));
        m.stock.method_5447(2, stack("minecraft:apple", 2));
        // Two apple slots count as one product.
        assertEquals(2, m.products().size());
        // An item with no saved offer sells 1 item for 1 Taler, so 9 apples give 9 purchases.
        assertEquals(new Offer(1, 1), m.offer(apple));
        assertEquals(9, m.purchasesLeft(apple));

        m.setOffer(apple, 3, 4);
        // At 4 items per purchase, 9 apples give 2 purchases.
        assertEquals(2, m.purchasesLeft(apple));
        // Taking 8 apples empties slot 0 and takes 1 from slot 2. The single apple left is too few
        // for a purchase.
        List<class_1799> taken = m.takeGoods(apple, 8);
        assertEquals(List.of(7, 1), taken.stream().map(class_1799::method_7947).toList());
        assertEquals(0, m.purchasesLeft(apple));

        // Sold out: the apple stays on offer behind the stocked bread; a refill keeps its price.
        m.stock.method_5447(2, class_1799.field_8037);
        assertEquals(bread.method_7909(), m.products().get(0).method_7909());
        assertEquals(new Offer(3, 4), m.offer(m.products().get(1)));
        m.stock.method_5447(0, stack("minecraft:apple", 8));
        assertEquals(2, m.purchasesLeft(apple));
        assertEquals(2, m.products().size());
        assertEquals(new Offer(1, 1), m.offer(bread));
    }
}
