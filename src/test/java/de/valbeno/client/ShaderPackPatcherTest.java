/*
 * Builds a run folder of shader packs and starts the host, which runs the patcher, then checks the
 * files on disk. The lamp is added to matching block id lines, the Solas colour factor of the
 * listed ids is raised, and other packs stay as they were. A second run, or a run with
 * patchShaderPacks off, changes nothing. patchProperties and patchSolasColors are also tested
 * directly, where null means nothing to change.
 */
package de.valbeno.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.TestHost;

import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

/** The shader-pack patcher run as the loader's preLaunch entrypoint. */
class ShaderPackPatcherTest {
    /**
     * Only id 194 is among the ids the marker names (194/195/197/198), so only the first factor of
     * 1.5 may change.
     */
    private static final String GLSL = "if (id == 194) color = normalize(vec3(1.0, 0.4, 0.3)) * 1.5;\n"
            + "if (id == 196) color = normalize(vec3(1.0, 0.4, 0.3)) * 1.5;\n";

    private static void zip(Path zip, String entry, String text) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(text.getBytes());
        }
    }

    private static void solas(Path pack) throws Exception {
        Files.createDirectories(pack.resolve("shaders/lib/vx"));
        Files.writeString(pack.resolve("shaders/block.properties"), "block.10194=minecraft:glowstone \\\n  minecraft:torch\n");
        Files.writeString(pack.resolve("shaders/lib/vx/blocklightColor.glsl"), GLSL);
    }

    /**
     * ISO-8859-1 maps every byte to one char, so zip files compare as strings byte for byte.
     */
    private static Map<Path, String> contents(Path dir) throws Exception {
        try (var files = Files.walk(dir)) {
            Map<Path, String> map = new java.util.HashMap<>();
            for (Path f : files.filter(Files::isRegularFile).toList()) map.put(f, new String(Files.readAllBytes(f), "ISO-8859-1"));
            return map;
        }
    }

    @Test
    void packsArePatchedOnceAtStart() throws Exception {
        Path run = Files.createTempDirectory("packs"), packs = run.resolve("shaderpacks");
        solas(packs.resolve("Solas_test"));
        zip(packs.resolve("ComplementaryReimagined_r5.zip"), "shaders/block.properties", "block.10608=minecraft:redstone_lamp\r\nx\r\n");
        zip(packs.resolve("Other.zip"), "shaders/block.properties", "block.10608=minecraft:redstone_lamp\n");
        zip(packs.resolve("Old.zip.vor-lampen"), "a", "old");
        Map<Path, String> first = contents(packs);
        // TestHost.start throws if the host already runs in this JVM. The results checked below
        // come from this start alone, since onPreLaunch is first called by hand later.
        TestHost.start(run);

        Path solas = packs.resolve("Solas_test/shaders");
        // Id 10194 gains the lamp at the end of its first line, ahead of the continuation
        // backslash.
        assertEquals("block.10194=minecraft:glowstone valbeno:red_lamp:lit=true \\\n  minecraft:torch\n",
                Files.readString(solas.resolve("block.properties")));
        String glsl = Files.readString(solas.resolve("lib/vx/blocklightColor.glsl"));
        assertTrue(glsl.startsWith(GLSL.replaceFirst("1\\.5", "2.75")) && glsl.endsWith("// valbeno: farbige Lampen heller (Generic emitter 194/195/197/198)\n"), glsl);
        try (FileSystem fs = FileSystems.newFileSystem(packs.resolve("ComplementaryReimagined_r5.zip"))) {
            // The zip entry is patched inside the archive, and its CRLF line ends are kept.
            assertEquals("block.10608=minecraft:redstone_lamp valbeno:red_lamp:lit=true\r\nx\r\n", Files.readString(fs.getPath("shaders/block.properties")));
        }
        Map<Path, String> before = contents(packs);
        // Other.zip holds the same id but is left unchanged, while Old.zip now holds what
        // Old.zip.vor-lampen held.
        assertEquals(first.get(packs.resolve("Other.zip")), before.get(packs.resolve("Other.zip")));
        assertEquals(first.get(packs.resolve("Old.zip.vor-lampen")), before.get(packs.resolve("Old.zip")));
        // A second run must leave every file byte for byte as it was.
        new ShaderPackPatcher().onPreLaunch();
        assertEquals(before, contents(packs));
        Files.writeString(run.resolve("config/valbeno.json"), "{\"patchShaderPacks\": false}");
        solas(packs.resolve("Solas_off"));
        new ShaderPackPatcher().onPreLaunch();
        assertEquals(GLSL, Files.readString(packs.resolve("Solas_off/shaders/lib/vx/blocklightColor.glsl")));
    }

    @Test
    void propertiesGainTheLampOnceKeepingContinuationsAndLineEnds() {
        Map<String, String> map = Map.of("10608", "valbeno:red_lamp:lit=true");
        // The two spaces before the backslash become one space plus the entry. block.106080 is
        // left alone although it begins with 10608.
        assertEquals("block.10608=a valbeno:red_lamp:lit=true \\\r\n  b\r\nblock.106080=c\r\n",
                ShaderPackPatcher.patchProperties("block.10608=a  \\\r\n  b\r\nblock.106080=c\r\n", map));
        // null means nothing changed: here the entry is already there, and on the next line no
        // listed id occurs.
        assertNull(ShaderPackPatcher.patchProperties("block.10608=a valbeno:red_lamp:lit=true\n", map));
        assertNull(ShaderPackPatcher.patchProperties("block.106080=c\n", map));
    }

    @Test
    void solasColoursOfOurIdsAreRaisedOnce() {
        String patched = ShaderPackPatcher.patchSolasColors("if (id==197) color=normalize(vec3(0.1,1.0,0.2)) *3;\r\n"
                + "if (id == 196) color = normalize(vec3(1.0)) * 1.5;\r\n");
        // Id 197 gets its factor replaced whatever the spacing ("*3" becomes " * 2.75"), id 196
        // stays, and the marker line ends with the input's CRLF.
        assertEquals("if (id==197) color=normalize(vec3(0.1,1.0,0.2)) * 2.75;\r\nif (id == 196) color = normalize(vec3(1.0)) * 1.5;\r\n"
                + "\r\n// valbeno: farbige Lampen heller (Generic emitter 194/195/197/198)\r\n", patched);
        assertNull(ShaderPackPatcher.patchSolasColors(patched));
        assertNull(ShaderPackPatcher.patchSolasColors("if (id == 196) color = normalize(vec3(1.0)) * 1.5;\n"));
    }
}
