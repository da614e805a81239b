/*
 * Checks the language data against both the source and the registries, then breaks every valbeno
 * block in a scripted world. Translation keys are found by a regex over every .java file under
 * src/main/java, so a key built from parts at run time is only checked up to where its literal
 * ends. Keys of registered blocks, items and entity types are checked separately. The drop test
 * reuses one player and one world for all blocks.
 */
package de.valbeno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.TestHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.Language;
import net.minecraft.class_1299;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** The language file holds every text the code asks for, and each block drops its item once. */
class ResourcesTest {

    @Test
    void everyKeyAndNameIsTranslated() throws Exception {
        TestHost.host();
        List<String> missing = new ArrayList<>();
        // Matches a quoted literal that starts with msg, gui, tooltip, hud or itemGroup, followed
        // by .valbeno and then only lowercase letters, underscores and dots. A key with digits or
        // capitals is not matched at all.
        Pattern key = Pattern.compile("\"((?:msg|gui|tooltip|hud|itemGroup)\\.valbeno[a-z_.]*)\"");
        try (Stream<Path> files = Files.walk(Path.of("src/main/java"))) {
            for (Path file : files.filter(p -> p.toString().endsWith(".java")).toList()) {
                Matcher m = key.matcher(Files.readString(file));
                while (m.find()) if (!Language.has(m.group(1))) missing.add(m.group(1) + " (" + file.getFileName() + ")");
            }
        }
        // Only entries whose id starts with valbeno: are checked, so vanilla entries are ignored.
        for (class_2248 b : class_7923.field_41175) if (b.toString().startsWith("valbeno:") && !Language.has(b.getTranslationKey())) missing.add(b.getTranslationKey());
        for (class_1792 i : class_7923.field_41178) if (i.toString().startsWith("valbeno:") && !Language.has(i.getTranslationKey())) missing.add(i.getTranslationKey());
        for (class_1299<?> t : class_7923.field_41177) if (t.toString().startsWith("valbeno:") && !Language.has(t.getTranslationKey())) missing.add(t.getTranslationKey());
        // Comparing with an empty list prints every missing key, with its file, on failure.
        assertEquals(List.of(), missing);
    }

    @Test
    void breakingEachBlockWithAPickaxeDropsItsItemOnce() throws Exception {
        TestHost.run("join Miner\ngive Miner minecraft:iron_pickaxe");
        int x = 100;
        for (class_2248 block : class_7923.field_41175) {
            String id = block.toString();
            if (!id.startsWith("valbeno:")) continue;
            // Each block gets its own spot four blocks further along x, so tall blocks don't
            // overlap earlier ones.
            x += 4;
            // Slot 1 holds the block and slot 0 the pickaxe given in the first run. The vault door
            // is broken one block to the side of where it was placed, at another of its parts, and
            // its single drop appears there.
            List<String> out = TestHost.run("give Miner " + id + "\nselect Miner 1\nplace Miner " + x + " 64 0 north\n"
                    + "select Miner 0\nbreak Miner " + (x + (id.equals("valbeno:vault_door") ? 1 : 0)) + " 64 0\nblock " + x + " 65 0");
            assertEquals(List.of("[world] drop: 1 " + id + " at " + (x + (id.equals("valbeno:vault_door") ? 1 : 0)) + " 64 0"),
                    out.stream().filter(l -> l.contains("drop:")).toList(), id);
            // The last line checks that the space above the placed block is empty, so blocks that
            // span several spaces were removed whole.
            assertTrue(out.get(out.size() - 1).endsWith("minecraft:air light 0"), id);
        }
        // By hand, a block that needs a tool drops nothing; one that does not still drops.
        List<String> out = TestHost.run("give Miner valbeno:vault\ngive Miner valbeno:shelf\nselect Miner 1\nplace Miner 90 64 0 north\n"
                + "select Miner 2\nplace Miner 92 64 0 north\nselect Miner 3\nbreak Miner 90 64 0\nbreak Miner 92 64 0");
        // Slot 3 is empty, so both breaks are by hand: the vault gives nothing and only the shelf
        // drops.
        assertEquals(List.of("[world] drop: 1 valbeno:shelf at 92 64 0"), out.stream().filter(l -> l.contains("drop:")).toList());
    }
}
