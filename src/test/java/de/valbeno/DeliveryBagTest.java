/*
 * Tests delivery bags through scripted sessions and through direct calls on DeliveryBagItem and
 * DeliveryInfo. The scripts follow a bag from start to end: it is filled from the inventory,
 * sealed for a named recipient or for anyone, with or without cash on delivery, and handed over at
 * once or held until the recipient logs in again, even across a restart. It is then opened while
 * sneaking. In the second test, Eve's client sends an ActionPayload directly, and Dave's inventory
 * is edited in place between two runs. The last three tests check which items a bag accepts, who
 * may open it and the codec round trip.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static host.TestHost.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import host.TestHost;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.NbtOps;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

/** Delivery bags. */
class DeliveryBagTest {

    @Test
    void sealedForBobWithCashOnDeliveryAndAParcelAfterARestart() throws Exception {
        List<String> out = TestHost.run("""
                join Alice
                join Bob
                join Carol
                give Alice valbeno:delivery_bag 3
                give Alice minecraft:bread 5
                give Alice minecraft:diamond 2
                useitem Alice
                press Alice ▼
                screen Alice
                slot Alice 37 shift
                slot Alice 38 shift
                type Alice #0 Bob
                type Alice #1 20
                press Alice Versiegeln
                inv Alice
                tooltip Bob 0
                useitem Bob
                sneak Bob on
                useitem Bob
                give Bob valbeno:credit_card
                useitem Bob
                inv Bob
                """);
        // The recipient list shows the other players but not the sender.
        assertHas(out, "[Alice] draw: text \"Bob\" at 163 116 z 400 #ffffff");
        assertHas(out, "[Alice] draw: text \"Carol\" at 163 127 z 400 #ffffff");
        assertLacks(out, "draw: text \"Alice\"");
        assertHas(out, "[Bob] chat: Lieferbeutel von Alice angekommen (Nachnahme: 20 Taler)");
        assertHas(out, "[Alice] chat: Lieferbeutel versiegelt (Nachnahme: 20 Taler) und an Bob zugestellt.");
        // Three bags minus the one that was sealed.
        assertHas(out, "[Alice] inv 0: 2 valbeno:delivery_bag");
        for (String line : List.of("\"Von: Alice\" #aaaaaa", "\"An: Bob\" #aaaaaa", "\"Nachnahme: 20 Taler\" #ffaa00",
                "\"5× Brot\" #ffffff", "\"2× Diamant\" #ffffff", "\"Schleichen + Rechtsklick zum Öffnen\" #555555"))
            assertHas(out, "[Bob] line: " + line);
        // Using the bag without sneaking only tells Bob the cash-on-delivery amount.
        assertHas(out, "[Bob] actionbar: Nachnahme: 20 Taler – zum Bezahlen und Öffnen beim Schleichen benutzen.");
        // Bob has no coins and no card yet, so he cannot pay.
        assertHas(out, "[Bob] actionbar: Nicht genug Geld.");
        assertHas(out, "[Alice] chat: Bob hat deinen Lieferbeutel geöffnet und 20 Taler Nachnahme bezahlt.");
        assertHas(out, "[Bob] inv 0: 5 minecraft:bread");
        assertHas(out, "[Bob] inv 2: 2 minecraft:diamond");
        Host h = TestHost.host();
        EconomyState s = EconomyState.get(h.server());
        UUID alice = h.player("Alice").method_5667();
        // Bob pays 20 Taler plus a 1 % fee: 50000 − 2000 − 20 = 47980 hundredths. Alice receives
        // the full 2000.
        assertEquals(47980L, s.balances.get(h.player("Bob").method_5667()));
        assertEquals(52000L, s.balances.get(alice));
        // Alice's newest booking comes first in the list.
        assertEquals("Nachnahme von Bob", s.bookingsOf(alice).get(0).text());

        // Bob is offline when the bag is sealed. It is held through the restart and lands in his
        // inventory when he joins.
        List<String> later = TestHost.run("""
                leave Bob
                give Alice minecraft:apple 3
                useitem Alice
                slot Alice 37 shift
                type Alice #0 Bob
                press Alice Versiegeln
                restart
                join Alice
                join Bob
                inv Bob
                """);
        assertHas(later, "[Alice] chat: Lieferbeutel versiegelt – Bob ist offline und bekommt ihn beim nächsten Einloggen.");
        assertHas(later, "[Bob] chat: Lieferbeutel von Alice angekommen");
        assertTrue(later.stream().anyMatch(l -> l.startsWith("[Bob] inv 3: 1 valbeno:sealed_delivery_bag")), () -> String.join("\n", later));
    }

    /**
     * Dave seals a bag with no recipient. Eve's attempts to an unknown name and to herself are
     * refused, and her attempt to Finn succeeds. Closing an open bag hands its bread back.
     */
    @Test
    void refusalsReturnsAndBagsForAnyone() throws Exception {
        List<String> out = TestHost.run("""
                join Dave
                join Eve
                join Finn
                give Dave valbeno:delivery_bag 1
                give Dave minecraft:bread 5
                useitem Dave
                slot Dave 37 shift
                press Dave Versiegeln
                inv Dave
                give Eve valbeno:delivery_bag 2
                give Eve minecraft:apple 4
                useitem Eve
                slot Eve 37 shift
                type Eve #0 Nobody
                press Eve Versiegeln
                type Eve #0 Eve
                press Eve Versiegeln
                type Eve #0 Finn
                press Eve Versiegeln
                give Eve minecraft:bread 2
                useitem Eve
                slot Eve 37 shift
                close Eve
                inv Eve
                useitem Eve
                """);
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[Dave] inv 0: 1 valbeno:sealed_delivery_bag")), () -> String.join("\n", out));
        assertHas(out, "[Eve] actionbar: Kein Konto namens Nobody");
        assertHas(out, "[Eve] actionbar: Du kannst dir nicht selbst etwas schicken.");
        assertHas(out, "[Eve] inv 1: 2 minecraft:bread");
        Host h = TestHost.host();
        h.client("Eve");
        // Sends Eve's action straight from her client while her reopened bag is empty.
        ClientPlayNetworking.send(new ActionPayload(40, "Finn\n"));
        // Copies Finn's sealed bag into Dave's slot 1 and makes Dave's own unaddressed sealed bag
        // a stack of two.
        h.player("Dave").method_31548().method_5447(1, h.player("Finn").method_31548().method_5438(0).method_7972());
        h.player("Dave").method_31548().method_5438(0).increment(1);
        List<String> after = TestHost.run("""
                inv Eve
                select Dave 1
                useitem Dave
                sneak Dave on
                select Dave 0
                useitem Dave
                inv Dave
                """);
        assertHas(after, "[Eve] actionbar: Der Lieferbeutel ist leer.");
        // A bag addressed to Finn refuses Dave.
        assertHas(after, "[Dave] actionbar: Dieser Lieferbeutel ist für Finn bestimmt.");
        assertHas(after, "[Dave] actionbar: Lieferbeutel zurückgenommen.");
        // Opening one bag from the stack of two leaves one sealed bag behind and puts the 5 bread
        // into slot 2.
        assertTrue(after.stream().anyMatch(l -> l.startsWith("[Dave] inv 0: 1 valbeno:sealed_delivery_bag")), () -> String.join("\n", after));
        assertHas(after, "[Dave] inv 2: 5 minecraft:bread");
    }

    /**
     * Plain bread is allowed. Bread carrying either of the two components set here is refused,
     * even when the component holds an empty list. Delivery bags, sealed bags and shulker boxes
     * are refused too.
     */
    @Test
    void onlyPlainItemsGoIntoABag() throws Exception {
        TestHost.host();
        class_1799 bread = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60656("bread")));
        assertTrue(DeliveryBagItem.allowedInBag(bread));
        class_1799 filled = bread.method_7972();
        filled.method_57379(class_9334.field_49622, class_9288.method_57493(List.of()));
        assertFalse(DeliveryBagItem.allowedInBag(filled));
        class_1799 bundled = bread.method_7972();
        bundled.method_57379(class_9334.field_49650, List.of());
        assertFalse(DeliveryBagItem.allowedInBag(bundled));
        assertFalse(DeliveryBagItem.allowedInBag(new class_1799(ModRegistry.DELIVERY_BAG)));
        assertFalse(DeliveryBagItem.allowedInBag(new class_1799(ModRegistry.SEALED_DELIVERY_BAG)));
        assertFalse(DeliveryBagItem.allowedInBag(new class_1799(class_2246.SHULKER_BOX.asItem())));
    }

    /**
     * The sender and the named recipient may open a bag; others may not. A bag without a recipient
     * may be opened by anyone.
     */
    @Test
    void senderAndRecipientMayOpenAndAnyoneOnlyWithoutRecipient() {
        UUID sender = UUID.randomUUID(), bob = UUID.randomUUID(), carol = UUID.randomUUID();
        DeliveryInfo toBob = new DeliveryInfo(sender, "Alice", Optional.of(bob), "Bob", 2000);
        assertTrue(toBob.mayOpen(sender));
        assertTrue(toBob.mayOpen(bob));
        assertFalse(toBob.mayOpen(carol));
        assertTrue(new DeliveryInfo(sender, "Alice", Optional.empty(), "", 0).mayOpen(carol));
    }

    /**
     * Both forms must decode to an equal DeliveryInfo, so the empty Optional recipient has to
     * survive encoding.
     */
    @Test
    void codecRoundTripWithAndWithoutRecipient() {
        for (DeliveryInfo info : List.of(
                new DeliveryInfo(UUID.randomUUID(), "Alice", Optional.of(UUID.randomUUID()), "Bob", 2000),
                new DeliveryInfo(UUID.randomUUID(), "Alice", Optional.empty(), "", 0))) {
            var nbt = DeliveryInfo.CODEC.encodeStart(NbtOps.INSTANCE, info).getOrThrow();
            assertEquals(info, DeliveryInfo.CODEC.parse(NbtOps.INSTANCE, nbt).getOrThrow());
        }
    }
}
