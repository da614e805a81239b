/*
 * Tests the cash register through one long scripted session and a few direct calls on the block
 * entity and its helpers. The script covers the whole life of a register: it starts without a
 * password and only the owner can set one; it takes payments in cash and by card; it keeps its
 * password and coins across a server restart; it counts toward a per-player limit; and only its
 * owner can break it. The remaining tests create a CashRegisterBlockEntity at the origin, or use
 * CodeLock and OwnedBlocks on their own. Each of them calls TestHost.host() first so that the
 * registries exist.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valbeno.block.CashRegisterBlockEntity;
import de.valbeno.block.CodeLock;
import de.valbeno.block.OwnedBlocks;

import host.TestHost;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;

import org.junit.jupiter.api.Test;

/** The cash register. */
class CashRegisterTest {

    /**
     * Key 257 is the GLFW Enter key. The script waits 40 ticks between password attempts.
     */
    @Test
    void paymentsPasswordTillLimitProtectionAndRestart() throws Exception {
        List<String> out = TestHost.run("""
                join Alice
                join Bob
                give Alice valbeno:cash_register 4
                place Alice 2 64 0 north
                use Bob 2 64 0
                screen Bob
                type Bob #0 abc
                key Bob 257
                close Bob
                use Alice 2 64 0
                type Alice #0 ab
                key Alice 257
                tick 40
                type Alice #0 geheim
                key Alice 257
                give Bob valbeno:gold_coin 2
                use Bob 2 64 0
                slot Bob 28 shift
                give Bob valbeno:credit_card
                type Bob #1 50
                press Bob #1
                cmd Bob eco stats
                close Alice
                tick 40
                use Alice 2 64 0
                type Alice #0 falsch
                key Alice 257
                tick 40
                restart
                join Alice
                join Bob
                use Alice 2 64 0
                type Alice #0 geheim
                key Alice 257
                screen Alice
                close Alice
                use Alice 2 64 0
                press Alice #2
                place Alice 3 64 0 north
                place Alice 4 64 0 north
                place Alice 5 64 0 north
                break Bob 2 64 0
                give Alice minecraft:iron_pickaxe
                select Alice 1
                break Alice 2 64 0
                select Alice 0
                place Alice 5 64 0 north
                block 5 64 0
                """);
        // Until a password is set, a non-owner gets the locked screen, titled with the owner's
        // name.
        assertHas(out, "[Bob] screen: valbeno:register_locked \"Kasse von Alice\"");
        assertHas(out, "[Bob] draw: text \"Kasse nicht eingerichtet\" at 160 120 #8fa8c0");
        assertHas(out, "[Bob] actionbar: Diese Kasse ist noch nicht eingerichtet.");
        // A two-character password is refused, because the minimum length is three.
        assertHas(out, "[Alice] actionbar: Das Passwort braucht mindestens 3 Zeichen.");
        assertHas(out, "[Alice] actionbar: Passwort gesetzt.");
        // Bob's two gold coins are paid in cash as 200 Taler, and the owner is told about it.
        assertHas(out, "[Bob] actionbar: 200 Taler bar bezahlt.");
        assertHas(out, "[Alice] actionbar: Bob hat 200 Taler an deiner Kasse bezahlt.");
        assertHas(out, "[Bob] actionbar: 50 Taler mit Karte bezahlt.");
        // A card payment costs 1 % on top: 500 − 50 − 0,50 = 449,50 Taler of Bob's wealth.
        assertTrue(out.stream().anyMatch(l -> l.contains("Dein Vermögen: 449,50 Taler")), "card fee");
        assertHas(out, "[Alice] actionbar: Falsches Passwort.");
        // after the restart the password still opens the till with both payments in it
        assertHas(out, "[Alice] slot 1: 5 valbeno:silver_coin at 178 70");
        // 200 Taler in cash plus 50 Taler by card make the 250 Taler total that RegisterScreen
        // draws.
        assertHas(out, "[Alice] draw: text \"250 Taler\" at 266 55 #ffc83c shadow");
        assertHas(out, "[Alice] actionbar: Passwort der Kasse gelöscht.");
        // Alice had four registers. The fourth, at 5 64 0, is refused because at most three are
        // allowed per player.
        assertHas(out, "[Alice] actionbar: Limit erreicht: höchstens 3× Kasse pro Spieler.");
        assertHas(out, "[Bob] actionbar: Dieser Block gehört Alice.");
        // When the owner breaks the register, it drops its coins and the register item.
        assertHas(out, "[world] drop: 2 valbeno:gold_coin at 2 64 0");
        assertHas(out, "[world] drop: 5 valbeno:silver_coin at 2 64 0");
        assertHas(out, "[world] drop: 1 valbeno:cash_register at 2 64 0");
        // Once the register at 2 64 0 is broken, Alice is back under the limit and the fourth
        // placement succeeds.
        assertHas(out, "[world] block 5 64 0: valbeno:cash_register[facing=south] light 0");
    }

    /**
     * Each check returns false before any password is set and again after it is cleared. A
     * CodeLock keeps its code through a writeNbt/readNbt round trip.
     */
    @Test
    void passwordHashesCheckOnlyTheSetPassword() throws Exception {
        TestHost.host();
        CashRegisterBlockEntity r = new CashRegisterBlockEntity(new class_2338(0, 0, 0), ModRegistry.CASH_REGISTER.method_9564());
        assertFalse(r.checkPassword(""));
        r.setPassword("geheim");
        assertTrue(r.checkPassword("geheim"));
        r.clearPassword();
        assertFalse(r.checkPassword("geheim"));

        CodeLock lock = new CodeLock();
        assertFalse(lock.check(""));
        lock.set("1234");
        class_2487 nbt = new class_2487();
        lock.writeNbt(nbt);
        CodeLock loaded = new CodeLock();
        loaded.readNbt(nbt);
        assertTrue(loaded.check("1234"));
        assertFalse(loaded.check("4321"));
        loaded.clear();
        assertFalse(loaded.check("1234"));
    }

    /**
     * All slots but the last are filled with 64 gold, and the last holds 60 copper.
     */
    @Test
    void canFitRefusesWhatAFullRegisterCannotTake() throws Exception {
        TestHost.host();
        CashRegisterBlockEntity r = new CashRegisterBlockEntity(new class_2338(0, 0, 0), ModRegistry.CASH_REGISTER.method_9564());
        for (int i = 0; i < CashRegisterBlockEntity.SIZE - 1; i++) r.insert(new class_1799(ModRegistry.GOLD_COIN, 64));
        r.insert(new class_1799(ModRegistry.COPPER_COIN, 60));
        // Four copper fill the last stack up to 64, so they fit.
        assertTrue(r.canFit(List.of(new class_1799(ModRegistry.COPPER_COIN, 4))));
        // The list is checked as a whole. Four plus one copper is 65, one too many, even though
        // each stack would fit alone.
        assertFalse(r.canFit(List.of(new class_1799(ModRegistry.COPPER_COIN, 4), new class_1799(ModRegistry.COPPER_COIN, 1))));
        // Silver cannot merge into any stack and there is no free slot left.
        assertFalse(r.canFit(List.of(new class_1799(ModRegistry.SILVER_COIN, 1))));
        // canFit does not insert anything, so the last stack still holds 60.
        assertEquals(60, r.storage.method_5438(CashRegisterBlockEntity.SIZE - 1).method_7947());
    }

    /**
     * OwnedBlocks.count counts only entries that point to a register that still stands in a loaded
     * dimension. It removes the other entries from the stored set, which is why the set shrinks to
     * two keys.
     */
    @Test
    void countDropsStaleEntries() throws Exception {
        TestHost.run("join Dan\ngive Dan valbeno:cash_register 2\nplace Dan 20 64 0 north\nplace Dan 22 64 0 north");
        var server = TestHost.host().server();
        UUID dan = TestHost.host().player("Dan").method_5667();
        Set<String> set = EconomyState.get(server).ownedBlocks.get(dan);
        set.remove("register@minecraft:overworld;22;64;0");
        set.add("minecraft:overworld;22;64;0"); // an old key without category still counts
        set.add("register@minecraft:overworld;30;64;0"); // no register there
        set.add("register@minecraft:nether;20;64;0"); // no such dimension
        set.add("register@minecraft:overworld;x;64;0");
        set.add("shelf@minecraft:overworld;20;64;0"); // wrong category at that spot
        assertEquals(2, OwnedBlocks.count(server, dan, "register"));
        assertEquals(Set.of("register@minecraft:overworld;20;64;0", "minecraft:overworld;22;64;0"), set);
    }
}
