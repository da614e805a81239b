/*
 * Runs before game launch on the client and edits shader packs found in the game's shaderpacks
 * folder, as folders or .zip archives, so that they list this mod's lit lamps. onPreLaunch first
 * moves leftover .vor-lampen backups back into place or out of the folder. It then picks a list of
 * FilePatch entries from each pack's name and hands it to patchFolder or patchZip. Both locate
 * each target file with find, apply the patch function and write back only a non-null result. The
 * patch functions return null when the text already contains MARKER or nothing matched, so
 * repeated launches do not patch twice.
 */
package de.valbeno.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.entrypoint.PreLaunchEntrypoint;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Trägt beim Start unsere farbigen Lampen in bekannte Shaderpacks
 * (Complementary, Solas) im Ordner {@code shaderpacks/} ein, als Ordner
 * oder als {@code .zip}.
 */
public class ShaderPackPatcher implements PreLaunchEntrypoint {

    private static final Logger LOGGER = LoggerFactory.getLogger("valbeno");
    /** Erkennt schon gepatchte Dateien – die Anpassung läuft nur einmal je Datei. */
    private static final String MARKER = "valbeno";

    /**
     * Inserted verbatim into the shader source as the new multiplier, so it must stay a valid
     * numeric literal there.
     */
    private static final String SOLAS_INTENSITY = "2.75";

    /**
     * ordered keeps insertion order, so keys are tried in this order. Every value contains MARKER,
     * which is how patchProperties recognises a properties file it already changed.
     */
    private static final Map<String, String> COMPLEMENTARY = ordered(
            "10608", "valbeno:red_lamp:lit=true",
            "10680", "valbeno:yellow_lamp:lit=true",
            "10684", "valbeno:green_lamp:lit=true",
            "10916", "valbeno:blue_lamp:lit=true");

    private static final Map<String, String> SOLAS = ordered(
            "10194", "valbeno:red_lamp:lit=true",
            "10195", "valbeno:yellow_lamp:lit=true",
            "10197", "valbeno:green_lamp:lit=true",
            "10198", "valbeno:blue_lamp:lit=true");

    /** Solas' Farbzeile unserer Ids: {@code id == 194) color = normalize(vec3(...)) * N;}. */
    private static final Pattern SOLAS_COLOR = Pattern.compile(
            "(id\\s*==\\s*(?:194|195|197|198)\\)\\s*color\\s*=\\s*normalize\\(vec3\\([^)]*\\)\\))"
                    + "\\s*\\*\\s*[0-9.]+\\s*;");

    /** Datei im Paket + Verfahren, das den neuen Text liefert oder {@code null}, wenn nichts zu tun ist. */
    private record FilePatch(String file, UnaryOperator<String> patch) {}

    /**
     * Each file is a relative path suffix resolved inside the pack by find. A pack without that
     * file is left unchanged for that entry.
     */
    private static final List<FilePatch> COMPLEMENTARY_PATCHES = List.of(
            new FilePatch("shaders/block.properties",
                    text -> patchProperties(text, COMPLEMENTARY)));
    private static final List<FilePatch> SOLAS_PATCHES = List.of(
            new FilePatch("shaders/block.properties",
                    text -> patchProperties(text, SOLAS)),
            new FilePatch("shaders/lib/vx/blocklightColor.glsl",
                    ShaderPackPatcher::patchSolasColors));

    @Override
    public void onPreLaunch() {
        // Returns before touching the filesystem outside the client environment or when enabled()
        // reports patching switched off.
        if (FabricLoader.getInstance().getEnvironmentType() != EnvType.CLIENT || !enabled()) return;
        Path dir = FabricLoader.getInstance().getGameDir().resolve("shaderpacks");
        if (!Files.isDirectory(dir)) return;
        // Runs before the folder is listed, so a backup restored under its original name is picked
        // up and patched in this same launch.
        cleanUpOldBackups(dir, FabricLoader.getInstance().getGameDir()
                .resolve("valbeno-backups").resolve("shaderpacks"));
        try (Stream<Path> packs = Files.list(dir)) {
            for (Path pack : packs.toList()) {
                List<FilePatch> patches = patchesFor(pack.getFileName().toString());
                if (patches == null) continue;
                // A failure inside one pack only logs a warning, and the loop continues with the
                // next pack. Entries that are neither folders nor .zip files are skipped.
                try {
                    if (Files.isDirectory(pack)) {
                        patchFolder(pack, patches);
                    } else if (pack.getFileName().toString().toLowerCase().endsWith(".zip")) {
                        patchZip(pack, patches);
                    }
                } catch (Exception e) {
                    LOGGER.warn("Konnte Shaderpack {} nicht für die Lampen anpassen", pack.getFileName(), e);
                }
            }
        } catch (IOException e) {
            LOGGER.warn("Konnte den shaderpacks-Ordner nicht lesen", e);
        }
    }

    /**
     * Räumt {@code .vor-lampen}-Sicherungen aus dem shaderpacks-Ordner:
     * fehlt das Original, kommt die Sicherung an seinen Platz zurück,
     * sonst wandert sie nach {@code store}.
     */
    private static void cleanUpOldBackups(Path dir, Path store) {
        List<Path> backups;
        // Searches up to six levels deep, so backups inside unpacked pack folders are found too.
        // The matches are collected into a list before any file is moved.
        try (Stream<Path> walk = Files.walk(dir, 6)) {
            backups = walk.filter(p -> Files.isRegularFile(p)
                    && p.getFileName().toString().endsWith(".vor-lampen")).toList();
        } catch (IOException e) {
            LOGGER.warn("Konnte den shaderpacks-Ordner nicht durchsuchen", e);
            return;
        }
        for (Path backup : backups) {
            try {
                String name = backup.getFileName().toString();
                // Strips the suffix to get the original's name in the same directory, e.g.
                // Pack.zip.vor-lampen gives Pack.zip.
                Path original = backup.resolveSibling(name.substring(0, name.length() - ".vor-lampen".length()));
                if (!Files.exists(original)) {
                    Files.move(backup, original);
                    LOGGER.info("Shaderpack {} aus der alten Sicherung wiederhergestellt", original.getFileName());
                } else {
                    // Keeps the path relative to shaderpacks under store, e.g.
                    // shaderpacks/A/x.vor-lampen goes to store/A/x.vor-lampen, replacing an
                    // earlier copy there.
                    Path target = store.resolve(dir.relativize(backup).toString());
                    Files.createDirectories(target.getParent());
                    Files.move(backup, target, StandardCopyOption.REPLACE_EXISTING);
                    LOGGER.info("Alte Sicherung {} aus dem shaderpacks-Ordner nach {} verschoben", name, store);
                }
            } catch (IOException e) {
                LOGGER.warn("Konnte die alte Sicherung {} nicht aufräumen", backup, e);
            }
        }
    }

    /** Welche Anpassungen ein Paket braucht, leitet sich aus seinem Namen ab. */
    private static List<FilePatch> patchesFor(String name) {
        // Checked first because a backup's name can start with a recognised prefix and would
        // otherwise be patched.
        if (name.endsWith(".vor-lampen")) return null;
        if (name.startsWith("ComplementaryReimagined") || name.startsWith("ComplementaryUnbound")) {
            return COMPLEMENTARY_PATCHES;
        }
        if (name.startsWith("Solas")) return SOLAS_PATCHES;
        return null;
    }

    /**
     * Standardmäßig an; abschaltbar über
     * {@code patchShaderPacks} in {@code config/valbeno.json}.
     */
    private static boolean enabled() {
        Path config = FabricLoader.getInstance().getConfigDir().resolve("valbeno.json");
        // A missing file, a parse error, a non-object root or a missing key all leave patching on.
        // Only a value that getAsBoolean reads as false turns it off.
        if (!Files.exists(config)) return true;
        try (Reader reader = Files.newBufferedReader(config)) {
            var root = JsonParser.parseReader(reader);
            if (root instanceof JsonObject obj && obj.has("patchShaderPacks")) {
                return obj.get("patchShaderPacks").getAsBoolean();
            }
        } catch (Exception ignored) {
            // beschädigte Konfiguration: Anpassung einfach an lassen
        }
        return true;
    }

    private static void patchFolder(Path pack, List<FilePatch> patches) throws IOException {
        for (FilePatch fp : patches) {
            Optional<Path> file = find(pack, fp.file());
            if (file.isEmpty()) continue; // Datei fehlt in diesem Paket – unangetastet lassen
            // ISO-8859-1 maps each byte to exactly one char and back, so bytes outside ASCII
            // survive the read, modify and write unchanged, whatever encoding the pack uses.
            String patched = fp.patch().apply(Files.readString(file.get(), StandardCharsets.ISO_8859_1));
            if (patched == null) continue;
            Files.writeString(file.get(), patched, StandardCharsets.ISO_8859_1);
            LOGGER.info("Shaderpack {}: {} für die farbigen Lampen angepasst", pack.getFileName(), fp.file());
        }
    }

    private static void patchZip(Path zip, List<FilePatch> patches) throws IOException {
        // Erst alle Dateien lesen, nur schreiben wenn wirklich etwas zu tun ist.
        // Änderungen nach Datei, damit die Meldung weiß, was getan wurde.
        Map<String, String> changes = new LinkedHashMap<>();
        // The first pass only reads. The archive is reopened for writing only when at least one
        // patch returned text, so an already patched zip is not rewritten.
        try (FileSystem fs = FileSystems.newFileSystem(zip)) {
            for (FilePatch fp : patches) {
                Optional<Path> file = find(fs.getPath("/"), fp.file());
                if (file.isEmpty()) continue;
                String patched = fp.patch().apply(Files.readString(file.get(), StandardCharsets.ISO_8859_1));
                if (patched != null) changes.put(file.get().toString(), patched);
            }
        }
        if (changes.isEmpty()) return;
        // The zip file system writes its changes into the archive when it is closed at the end of
        // this block.
        try (FileSystem fs = FileSystems.newFileSystem(zip)) {
            for (var e : changes.entrySet()) {
                Files.writeString(fs.getPath(e.getKey()), e.getValue(), StandardCharsets.ISO_8859_1);
            }
        }
        LOGGER.info("Shaderpack {}: {} für die farbigen Lampen angepasst", zip.getFileName(), changes.keySet());
    }

    private static Optional<Path> find(Path root, String file) throws IOException {
        try (Stream<Path> walk = Files.walk(root, 6)) {
            // Path.endsWith compares whole name elements, so a path ending in
            // shaders/block.properties matches at any depth up to six, including under a top
            // folder inside a zip. The first match found is used.
            return walk.filter(p -> p.endsWith(file)).findFirst();
        }
    }

    /**
     * Hängt unsere Lampen an die passende {@code block.X=}-Zeile an; endet
     * die Zeile mit einem Rückschrägstrich, kommen sie vor diesen.
     * Liefert {@code null}, wenn schon gepatcht oder keine Zeile passt.
     */
    static String patchProperties(String text, Map<String, String> mapping) {
        if (text.contains(MARKER)) return null; // schon gepatcht
        // The first CRLF in the text decides the separator for the whole result, so mixed line
        // endings are joined back with that one.
        String newline = text.contains("\r\n") ? "\r\n" : "\n";
        // The -1 limit keeps trailing empty strings, so a final newline survives the join.
        List<String> lines = new ArrayList<>(List.of(text.split("\r?\n", -1)));
        int count = 0;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            for (var e : mapping.entrySet()) {
                // Only lines that begin exactly with block.<key>= qualify. A line with leading
                // spaces does not.
                if (!line.startsWith("block." + e.getKey() + "=")) continue;
                String trimmed = line.stripTrailing();
                // A trailing backslash continues the entry on the next line, so the lamp goes
                // before it: block.10608=a:b \ becomes block.10608=a:b valbeno:red_lamp:lit=true
                // \.
                line = trimmed.endsWith("\\")
                        ? trimmed.substring(0, trimmed.length() - 1).stripTrailing() + " " + e.getValue() + " \\"
                        : trimmed + " " + e.getValue();
                lines.set(i, line);
                count++;
            }
        }
        return count == 0 ? null : String.join(newline, lines);
    }

    /**
     * Setzt Solas' Lichtstärke für die Ids 194/195/197/198 auf
     * {@link #SOLAS_INTENSITY}; Id 196 bleibt unangetastet.
     */
    static String patchSolasColors(String text) {
        if (text.contains(MARKER)) return null;
        // Group 1 keeps everything up to the closing brackets of normalize(vec3(...)). Only the
        // multiplier is rebuilt, e.g. a line ending in normalize(vec3(1.0, 0.2, 0.1)) * 1.5; then
        // ends in * 2.75;.
        Matcher m = SOLAS_COLOR.matcher(text);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        while (m.find()) {
            // quoteReplacement stops a $ or backslash in the matched shader text from being read
            // as a group reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + " * " + SOLAS_INTENSITY + ";"));
            count++;
        }
        // Returning before appendTail leaves a file with no matching line unwritten and unmarked.
        if (count == 0) return null;
        m.appendTail(sb);
        String newline = text.contains("\r\n") ? "\r\n" : "\n";
        // The appended comment line carries MARKER, which the check at the top uses to skip this
        // file on the next launch.
        return sb + newline + "// " + MARKER + ": farbige Lampen heller (Generic emitter 194/195/197/198)" + newline;
    }

    private static Map<String, String> ordered(String... pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        // Reads the arguments as key, value pairs. An odd count throws on the missing last value.
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }
}
