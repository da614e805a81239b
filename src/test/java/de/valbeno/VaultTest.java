/*
 * Tests the vault block. Only its owner may open it. Goods slots take at most 5 apples each and
 * coin slots at most 10 coins. Coins inside count towards the owner's wealth, the door swings open
 * and shut on a timer, and breaking the vault drops everything. allowedItem decides what the goods
 * slots accept, and the quick-move test shows where shift-clicks end up.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static host.TestHost.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.valbeno.block.VaultBlockEntity;

import host.TestHost;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.junit.jupiter.api.Test;

/** The vault. */
class VaultTest {

    static List<String> run(String lines) throws Exception {
        return TestHost.run(lines.replace("; ", "\n"));
    }

    /**
     * Passes when any line contains the text, and prints the whole output on failure.
     */
    static void hasPart(List<String> out, String part) {
        assertTrue(out.stream().anyMatch(l -> l.contains(part)), () -> "missing \"" + part + "\" in:\n" + String.join("\n", out));
    }

    @Test
    void ownerStoresCappedGoodsCountedAsWealthDoorSwingsAndBreakDropsAll() throws Exception {
        // Shift-clicks from player slots 54 to 56 move 20 apples, 15 gold coins and a wallet.
        List<String> out = run("join Alice; join Bob; give Alice valbeno:vault; place Alice 10 64 0 north; use Bob 10 64 0; "
                + "give Alice minecraft:apple 20; give Alice valbeno:gold_coin 15; give Alice valbeno:wallet; use Alice 10 64 0; "
                + "slot Alice 54 shift; slot Alice 55 shift; slot Alice 56 shift; screen Alice; cmd Alice eco stats; "
                + "tick 20; render 10 64 0; close Alice; tick 59");
        assertHas(out, "[Bob] actionbar: Dieser Tresor gehört Alice.");
        assertLacks(out, "[Bob] screen");
        // The 20 apples fill goods slots 0 to 3 with 5 each, leaving slot 4 empty.
        assertHas(out, "[Alice] slot 3: 5 minecraft:apple at 214 68");
        assertLacks(out, "[Alice] slot 4:");
        // The 15 gold coins split 10 and 5 over the coin slots from 18; the wallet is refused and
        // stays in the player's slot 56.
        assertHas(out, "[Alice] slot 18: 10 valbeno:gold_coin at 160 116");
        assertHas(out, "[Alice] slot 19: 5 valbeno:gold_coin at 178 116");
        assertHas(out, "[Alice] slot 56: 1 valbeno:wallet at 196 206");
        // Gold coins count 100 Taler each: 1.500 in the vault plus the 500 Taler balance gives
        // 2.000 wealth.
        assertHas(out, "[Alice] draw: text \"1.500 Taler\" at 254 45 #ffc83c shadow");
        hasPart(out, "Dein Vermögen: 2.000 Taler");
        hasPart(out, "[render] 10 64 0 item minecraft:apple");
        hasPart(out, "[render] 10 64 0 item valbeno:gold_coin");
        // Twenty ticks after opening, the door model is drawn swung to 75 degrees, and the shutter
        // sound hasn't played yet.
        hasPart(out, "[render] 10 64 0 model valbeno:block/vault_door at -0.225 0.000 1.847 rotation 75.0 about 0.000 1.000 0.000");
        assertLacks(out, "close_shutter");

        // The close sound comes 60 ticks after the screen is closed.
        assertHas(run("tick 1"), "[world] sound: minecraft:block.vault.close_shutter at 10 64 0");
        out = run("tick 20; render 10 64 0; give Alice minecraft:iron_pickaxe; select Alice 0; break Alice 10 64 0; cmd Alice eco stats");
        // Twenty ticks later the door is back at 180 degrees, and the goods are no longer drawn.
        hasPart(out, "[render] 10 64 0 model valbeno:block/vault_door at 1.000 0.000 1.000 rotation 180.0");
        assertLacks(out, "[render] 10 64 0 item");
        // Breaking drops each stack separately: four stacks of 5 apples, the two coin stacks and
        // the vault itself.
        assertEquals(4, out.stream().filter("[world] drop: 5 minecraft:apple at 10 64 0"::equals).count());
        assertHas(out, "[world] drop: 10 valbeno:gold_coin at 10 64 0");
        assertHas(out, "[world] drop: 5 valbeno:gold_coin at 10 64 0");
        assertHas(out, "[world] drop: 1 valbeno:vault at 10 64 0");
        // the coins lie on the ground (the host has no item pick-up): the vault no longer counts
        hasPart(out, "Dein Vermögen: 500 Taler");
    }

    @Test
    void allowedItemRefusesCoinsContainersWalletsAndShulkerBoxes() throws Exception {
        TestHost.host();
        // An apple is allowed; coins, wallets and shulker boxes are refused.
        class_1799 apple = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60656("apple")));
        assertTrue(VaultBlockEntity.allowedItem(apple));
        assertFalse(VaultBlockEntity.allowedItem(new class_1799(ModRegistry.GOLD_COIN)));
        assertFalse(VaultBlockEntity.allowedItem(new class_1799(ModRegistry.WALLET)));
        assertFalse(VaultBlockEntity.allowedItem(new class_1799(class_7923.field_41178.method_10223(class_2960.method_60656("shulker_box")))));
        // The same apple is refused once it carries this component, so the check looks at the
        // stack's data as well as its item.
        apple.method_57379(class_9334.field_49622, class_9288.field_49334);
        assertFalse(VaultBlockEntity.allowedItem(apple));
    }

    @Test
    void quickMoveFillsEachSlotToItsCapAndLeavesTheRest() throws Exception {
        List<String> out = run("join Carol; give Carol valbeno:vault; place Carol 14 64 4 north; give Carol minecraft:apple 100; "
                + "give Carol valbeno:copper_coin 100; give Carol minecraft:shulker_box; use Carol 14 64 4; "
                + "slot Carol 54 shift; slot Carol 55 shift; slot Carol 56 shift; slot Carol 57 shift; slot Carol 58 shift; screen Carol");
        // Of 100 apples, 18 goods slots of 5 (slot 17 being the last) take 90, and 10 stay in the
        // player's slot 55. Of 100 copper coins, 9 coin slots of 10 (up to slot 26) take 90, and
        // 10 stay.
        assertHas(out, "[Carol] slot 17: 5 minecraft:apple at 304 86");
        assertHas(out, "[Carol] slot 26: 10 valbeno:copper_coin at 304 116");
        assertHas(out, "[Carol] slot 55: 10 minecraft:apple at 178 206");
        assertHas(out, "[Carol] slot 57: 10 valbeno:copper_coin at 214 206");
        // The shulker box is not moved.
        assertHas(out, "[Carol] slot 58: 1 minecraft:shulker_box at 232 206");
        // Shift-clicking goods slot 0 returns its 5 apples onto the player's stack, raising it
        // from 10 to 15.
        out = run("slot Carol 0 shift; screen Carol");
        assertHas(out, "[Carol] slot 55: 15 minecraft:apple at 178 206");
        assertLacks(out, "[Carol] slot 0:");
    }
}
