/*
 * Runs two scripts on one display case. In the first, the owner puts in one diamond. The stored
 * owner data, the sound and the rendered item are checked, and a non-owner is turned away and
 * cannot break the filled case. In the second, the owner uses it with a different hotbar slot
 * selected and takes the item back, after which the non-owner breaks the empty case.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.TestHost;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The owner shows an item and takes it back; others are told whose it is; renderer. */
class DisplayCaseTest {

    @Test
    void ownerShowsAndTakesBackOthersAreToldAndMayBreakOnlyTheEmptyCase() throws Exception {
        List<String> out = TestHost.run("""
                join Alice
                join Bob
                give Alice valbeno:display_case
                place Alice 8 64 0 north
                give Alice minecraft:diamond 3
                select Alice 0
                use Alice 8 64 0
                inv Alice
                block 8 64 0
                render 8 64 0
                tick 10
                render 8 64 0
                use Bob 8 64 0
                break Bob 8 64 0
                block 8 64 0
                """);
        assertHas(out, "[world] sound: minecraft:entity.item_frame.add_item at 8 64 0");
        // Only one diamond goes into the case, so three become two.
        assertHas(out, "[Alice] inv 0: 2 minecraft:diamond");
        assertTrue(out.stream().anyMatch(l -> l.startsWith("[world] block entity valbeno:display_case: "
                + "{Item:{id:\"minecraft:diamond\",count:1},Owner:[I;") && l.endsWith("],OwnerName:\"Alice\"}")));
        // The item is drawn centred at scale 0,55. After 10 ticks it has moved up from 0,580 to
        // 0,592 and turned 12 degrees about the vertical axis.
        assertHas(out, "[render] 8 64 0 item minecraft:diamond at 0.500 0.580 0.500 scale 0.550 light block 0 sky 15");
        assertHas(out, "[render] 8 64 0 item minecraft:diamond at 0.500 0.592 0.500 rotation 12.0 about 0.000 1.000 0.000 scale 0.550 light block 0 sky 15");
        assertHas(out, "[Bob] actionbar: Diese Vitrine gehört Alice.");
        assertHas(out, "[Bob] actionbar: Dieser Block gehört Alice.");
        // Bob's attempt to break it leaves the filled case in place.
        assertHas(out, "[world] block 8 64 0: valbeno:display_case light 0");

        // With slot 5 selected, Alice's use returns the diamond. Bob can then break the empty
        // case, which drops it as an item.
        out = TestHost.run("select Alice 5\nuse Alice 8 64 0\ninv Alice\nbreak Bob 8 64 0\nblock 8 64 0");
        assertHas(out, "[Alice] inv 0: 3 minecraft:diamond");
        assertHas(out, "[world] drop: 1 valbeno:display_case at 8 64 0");
        assertHas(out, "[world] block 8 64 0: minecraft:air light 0");
    }
}
