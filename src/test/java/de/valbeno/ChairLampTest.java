/*
 * Tests chairs, lamps, the creative tab and fuel entries by running one script and checking the
 * exact order of its output lines. A list of lines between two command markers ("> ...") shows
 * what a command did and what it did not do. A chair spawns a seat entity when a player sits and
 * removes it once it is empty or the chair is broken. A lamp is drawn only while lit, with six
 * coloured quads.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertEquals;

import host.TestHost;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Chairs, seats, coloured lamps, the creative tab and fuel entries. */
class ChairLampTest {

    @Test
    void seatsLampsTabAndFuel() throws Exception {
        List<String> out = TestHost.run("""
                join Alice
                join Bob
                give Alice valbeno:oak_chair 2
                place Alice 30 64 0 north
                place Alice 28 64 0 north
                use Alice 30 64 0
                use Bob 30 64 0
                tick 1
                dismount Alice
                tick 1
                use Alice 30 64 0
                use Alice 28 64 0
                break Bob 30 64 0
                tick 1
                info valbeno:oak_chair
                info valbeno:crimson_chair
                itemgroup valbeno:main
                give Alice valbeno:blue_lamp
                place Alice 32 64 0 north
                block 32 64 0
                render 32 64 0
                give Alice valbeno:vault_door
                place Alice 20 64 0 north
                give Alice valbeno:blue_lamp
                place Alice 18 65 0 north
                use Alice 20 64 0
                press Alice 1
                press Alice 2
                press Alice 3
                press Alice 4
                press Alice OK
                block 18 65 0
                render 18 65 0
                """);
        // The seat spawns at the centre of the block, 0,45 above its base.
        String seat = "[world] spawn: valbeno:seat at 30.50 64.45 0.50 yaw 0";
        int dismount = out.indexOf("> dismount Alice"), broken = out.indexOf("> break Bob 30 64 0");
        // The list goes up to the line before "> tick 1". Bob's use of the occupied chair adds no
        // output at all.
        assertEquals(List.of(seat, "[Alice] rides valbeno:seat at 30.50 64.45 0.50 facing south", "> use Bob 30 64 0"),
                out.subList(out.indexOf("> use Alice 30 64 0") + 1, dismount - 1));
        // One tick after dismounting, the empty seat is removed. Sitting down again spawns a new
        // seat at the same place.
        assertEquals(List.of("> tick 1", "[world] remove: valbeno:seat", "> use Alice 30 64 0", seat), out.subList(dismount + 2, dismount + 6));
        // While Alice is seated, using the second chair produces no output.
        assertEquals("> break Bob 30 64 0", out.get(out.indexOf("> use Alice 28 64 0") + 1));
        // Breaking the chair drops it at once, and its seat is removed on the next tick.
        assertEquals(List.of("[world] drop: 1 valbeno:oak_chair at 30 64 0", "> tick 1", "[world] remove: valbeno:seat"),
                out.subList(broken + 1, broken + 4));
        // Oak chairs burn as fuel for 300 ticks and are flammable. The crimson chair below is
        // neither.
        assertHas(out, "[info] valbeno:oak_chair: name \"Eichenholzstuhl\", max count 64, rarity common, fuel 300 ticks, flammable 5 20");
        assertHas(out, "[info] valbeno:crimson_chair: name \"Karmesinstuhl\", max count 64, rarity common, fuel none, flammable no");
        // Keeps only the item names from the tab lines, in tab order.
        List<String> tab = out.stream().filter(l -> l.matches("\\[itemgroup] \\d+: .*")).map(l -> l.replaceAll(".*: valbeno:", "")).toList();
        assertEquals(List.of("copper_coin", "silver_coin", "gold_coin", "platinum_coin", "atm", "cash_register", "vending_machine",
                "shelf", "display_case", "vault", "vault_door", "red_lamp", "yellow_lamp", "green_lamp", "blue_lamp", "wallet",
                "delivery_bag", "credit_card", "oak_chair", "spruce_chair", "birch_chair", "jungle_chair", "acacia_chair",
                "dark_oak_chair", "mangrove_chair", "cherry_chair", "bamboo_chair", "crimson_chair", "warped_chair"), tab);
        // An unlit lamp gives no light and draws nothing.
        assertHas(out, "[world] block 32 64 0: valbeno:blue_lamp[lit=false] light 0");
        assertHas(out, "[render] 32 64 0 valbeno:lamp: 0 draws");
        // After the vault door at 20 64 0 accepts the keyed code, the lamp at 18 65 0 is lit and
        // gives light level 15.
        assertHas(out, "[world] block 18 65 0: valbeno:blue_lamp[lit=true] light 15");
        assertHas(out, "[render] 18 65 0 valbeno:lamp: 6 draws");
        // The top quad sits at y 1,010, just above the block face, in the lamp's colour with alpha
        // 96.
        assertHas(out, "[render] 18 65 0 quad lightning 0.000 1.010 0.000 | 0.000 1.010 1.000 | 1.000 1.010 1.000 | 1.000 1.010 0.000"
                + " #3a78ff alpha 96 light block 15 sky 15");
        // Exactly six quads are drawn in that colour.
        assertEquals(6, out.stream().filter(l -> l.startsWith("[render] 18 65 0 quad") && l.contains(" #3a78ff alpha 96 ")).count());
    }
}
