/*
 * Exercises the vault door, nine parts in a 3×3 square around a main position, through scripted
 * games and direct calls. Parts are numbered row by row from the bottom, 0 to 8, with part 4 the
 * main position. Part 3 gives a 20-tick signal when the door opens, part 5 a 10-tick signal after
 * a wrong code, and an open door closes itself 200 ticks after opening. The owner sets a code of 4
 * to 8 digits on the keypad.
 */
package de.valbeno;

import static host.TestHost.assertHas;
import static host.TestHost.assertLacks;
import static org.junit.jupiter.api.Assertions.assertEquals;

import de.valbeno.block.VaultDoorBlock;

import host.TestHost;

import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;

import org.junit.jupiter.api.Test;

/** The vault door, its pulse and auto-close. */
class VaultDoorTest {

    /**
     * Lets a script be written on one line, with "; " between commands.
     */
    static List<String> run(String lines) throws Exception {
        return TestHost.run(lines.replace("; ", "\n"));
    }

    /** A door part facing south, as `block` prints it. */
    static String part(int x, int y, int part, boolean open, boolean powered) {
        // Powered parts give light 9 and unpowered ones 0, so the expected line follows powered.
        return "[world] block " + x + " " + y + " 0: valbeno:vault_door[facing=south,part=" + part + ",open=" + open
                + ",powered=" + powered + "] light " + (powered ? 9 : 0);
    }

    @Test
    void codeOpensSignalsAutoClosesResetsAndBreaksWhole() throws Exception {
        List<String> out = run("join Alice; join Bob; give Alice valbeno:vault_door; place Alice 20 64 0 north; block 20 65 0; "
                + "block 19 64 0; block 21 66 0; give Alice valbeno:red_lamp; place Alice 18 65 0 north; use Bob 20 64 0; screen Bob; "
                + "press Bob 1; press Bob 2; press Bob 3; press Bob 4; press Bob OK; use Alice 20 64 0; press Alice 1; press Alice 2; "
                + "press Alice OK; tick 40; key Alice 49; key Alice 50; key Alice 51; key Alice 52; key Alice 257; screen Alice; "
                + "break Bob 21 66 0; block 21 66 0; block 20 65 0; block 19 65 0; block 18 65 0; tick 30; block 18 65 0; "
                + "tick 400; block 20 65 0; use Bob 20 64 0; "
                + "press Bob 9; press Bob 9; press Bob 9; press Bob 9; press Bob OK; block 21 65 0; tick 40; press Bob 1; press Bob 2; "
                + "press Bob 3; press Bob 4; press Bob OK; tick 10; render 20 65 0; use Alice 20 64 0; block 20 65 0; "
                + "use Alice 20 64 0; press Alice #12; give Alice minecraft:iron_pickaxe; select Alice 0; break Alice 19 64 0; "
                + "block 20 65 0; block 21 66 0");
        // Placing at 20 64 puts the main part at 20 65, with parts spanning 19 64 to 21 66.
        assertHas(out, part(19, 64, 0, false, false));
        assertHas(out, part(21, 66, 8, false, false));
        // Before a code is set, Bob sees a notice and his digits are refused.
        assertHas(out, "[Bob] draw: text \"Kein Code gesetzt\" at 191 84 #8fa8c0");
        assertHas(out, "[Bob] actionbar: Diese Tresortür hat noch keinen Code.");
        // Two digits are too few; the four keys that follow set the code and close Alice's screen.
        assertHas(out, "[Alice] actionbar: Der Code braucht mindestens 4 Ziffern.");
        assertHas(out, "[Alice] actionbar: Code gesetzt.");
        assertHas(out, "[Alice] screen: none");
        // Only the owner may break a part.
        assertHas(out, "[Bob] actionbar: Dieser Block gehört Alice.");
        // Setting the code also opened the door.
        assertHas(out, part(21, 66, 8, true, false));
        assertHas(out, part(20, 65, 4, true, false));
        // Part 3 at 19 65 is powered and lights the red lamp next to it, which is out again after
        // the next 30 ticks.
        assertHas(out, part(19, 65, 3, true, true));
        assertHas(out, "[world] block 18 65 0: valbeno:red_lamp[lit=true] light 15");
        assertHas(out, "[world] block 18 65 0: valbeno:red_lamp[lit=false] light 0");
        // After the 400 ticks the door has closed; a wrong code powers part 5 at 21 65 instead.
        assertHas(out, "[Bob] actionbar: Falscher Code.");
        assertHas(out, part(21, 65, 5, false, true));
        // Ten ticks after Bob's correct code the door is still swinging, drawn at 173.6 degrees.
        assertHas(out, "[render] 20 65 0 model valbeno:block/vault_door_round at 0.989 0.000 1.201 rotation 173.6 about 0.000 1.000 0.000 #ffffff light block 0 sky 15");
        assertHas(out, "[render] 20 65 0 model valbeno:block/vault_door_handle at -0.005 1.000 1.090 rotation 180.0 about 0.998 0.000 0.056 #ffffff light block 0 sky 15");
        // Alice's click closes the door, and button #12 on her next keypad clears the code.
        assertHas(out, "[Alice] actionbar: Code der Tresortür gelöscht.");
        // Breaking part 0 with a pickaxe removes the whole door and drops a single item where it
        // was broken.
        assertHas(out, "[world] block 21 66 0: minecraft:air light 0");
        assertEquals(List.of("[world] drop: 1 valbeno:vault_door at 19 64 0"), out.stream().filter(l -> l.contains("drop:")).toList());
        // closed when placed, after the auto-close and after Alice's click
        assertEquals(3, out.stream().filter(part(20, 65, 4, false, false)::equals).count());
    }

    @Test
    void partsLieAcrossTheDoorForEachFacing() throws Exception {
        TestHost.host();
        class_2338 main = new class_2338(20, 65, 0);
        VaultDoorBlock door = (VaultDoorBlock) ModRegistry.VAULT_DOOR;
        Object[][] cases = {
                {class_2350.field_11035, new class_2338(19, 64, 0), new class_2338(21, 66, 0)},
                {class_2350.field_11043, new class_2338(21, 64, 0), new class_2338(19, 66, 0)},
                {class_2350.field_11034, new class_2338(20, 64, 1), new class_2338(20, 66, -1)},
                {class_2350.field_11039, new class_2338(20, 64, -1), new class_2338(20, 66, 1)}};
        for (Object[] c : cases) {
            class_2350 facing = (class_2350) c[0];
            // For each facing, parts 0 and 8 sit at opposite corners of the square across the
            // facing, and mainPos maps each of the nine parts back to the main position.
            assertEquals(c[1], VaultDoorBlock.partPos(main, facing, 0));
            assertEquals(c[2], VaultDoorBlock.partPos(main, facing, 8));
            for (int part = 0; part < 9; part++) {
                class_2680 state = door.method_9564().method_11657(VaultDoorBlock.FACING, facing)
                        .method_11657(VaultDoorBlock.PART, part);
                assertEquals(main, door.mainPos(state, VaultDoorBlock.partPos(main, facing, part)));
            }
        }
    }

    @Test
    void keypadTakesNumberAndKeypadKeysUpToEightDigitsAndSendsOnEnter() throws Exception {
        // Enter on nothing sends nothing; 9 then C; keypad 1-7, 9, Backspace, 8, then a ninth digit
        List<String> out = run("join Carol; give Carol valbeno:vault_door; place Carol 30 64 0 north; use Carol 30 64 0; "
                + "key Carol 335; key Carol 57; press Carol C; key Carol 321; key Carol 322; key Carol 323; "
                + "key Carol 324; key Carol 325; key Carol 326; key Carol 327; key Carol 329; key Carol 259; key Carol 328; "
                + "key Carol 48; screen Carol; key Carol 335");
        // Seven keypad digits, 9, Backspace and 8 leave eight digits. The ninth digit is dropped,
        // so eight dots show and the code is accepted.
        assertHas(out, "[Carol] draw: text \"● ● ● ● ● ● ● ●\" at 191 84 #5cec92");
        assertHas(out, "[Carol] actionbar: Code gesetzt.");
        assertLacks(out, "Code braucht");
        // The eight keys entered here match that code, so the door opens with no wrong-code
        // message.
        out = run("use Carol 30 64 0; tick 40; use Carol 30 64 0; key Carol 49; key Carol 50; key Carol 51; key Carol 52; "
                + "key Carol 53; key Carol 54; key Carol 55; key Carol 56; press Carol OK; block 30 65 0");
        assertLacks(out, "Falscher Code");
        assertHas(out, part(30, 65, 4, true, false));
    }

    @Test
    void signalPulsesAndAutoCloseLastTheirTicks() throws Exception {
        // Each pair of block checks straddles a limit. Part 3 is still powered after 19 ticks and
        // off after 20. The door is open after 199 ticks and closed after 200. Part 5 is powered 9
        // ticks after the wrong code and off after 10.
        List<String> out = run("join Dave; give Dave valbeno:vault_door; place Dave 40 64 0 north; use Dave 40 64 0; "
                + "key Dave 49; key Dave 50; key Dave 51; key Dave 52; key Dave 257; tick 19; block 39 65 0; tick 1; block 39 65 0; "
                + "tick 179; block 40 65 0; tick 1; block 40 65 0; use Dave 40 64 0; key Dave 57; key Dave 257; "
                + "tick 9; block 41 65 0; tick 1; block 41 65 0");
        assertHas(out, part(39, 65, 3, true, true));
        assertHas(out, part(39, 65, 3, true, false));
        assertHas(out, part(40, 65, 4, true, false));
        assertHas(out, part(40, 65, 4, false, false));
        assertHas(out, part(41, 65, 5, false, true));
        assertHas(out, part(41, 65, 5, false, false));
    }
}
