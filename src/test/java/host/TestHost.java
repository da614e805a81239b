package host;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

/**
 * Starts the host once per test JVM (the loader starts the mod once) in a temporary run folder and
 * collects what it prints.
 */
public final class TestHost {
    /**
     * Everything the host prints since start; run() returns only the part after its own start
     * index.
     */
    private static final List<String> OUTPUT = new ArrayList<>();
    private static Host host;
    private static Path dir;

    private TestHost() {}

    /** The host, started in a fresh temporary folder on first use. */
    public static synchronized Host host() throws Exception {
        return host != null ? host : start(Files.createTempDirectory("valbeno"));
    }

    /** Starts the host in a run folder the test has prepared. */
    public static synchronized Host start(Path runDir) throws Exception {
        // One host per JVM: a test that prepares its own run folder must start it before anything
        // calls host().
        if (host != null) throw new IllegalStateException("the host runs already");
        dir = runDir;
        // Set before starting so startup output is collected too.
        MinecraftServer.output = OUTPUT::add;
        host = Host.start(runDir);
        return host;
    }

    public static Path dir() {
        return dir;
    }

    /** Runs console lines (one per line of the script) and returns what they printed, echoes included. */
    public static List<String> run(String script) throws Exception {
        Host h = host();
        int from = OUTPUT.size();
        // Each line is stripped, so indented text blocks and CRLF scripts work.
        for (String line : script.strip().split("\n")) h.command(line.strip());
        return new ArrayList<>(OUTPUT.subList(from, OUTPUT.size()));
    }

    /**
     * Needs an exact whole line, while assertLacks fails on any line merely containing the part.
     */
    public static void assertHas(List<String> output, String line) {
        assertTrue(output.contains(line), () -> "missing \"" + line + "\" in:\n" + String.join("\n", output));
    }

    public static void assertLacks(List<String> output, String part) {
        assertTrue(output.stream().noneMatch(l -> l.contains(part)), () -> "unexpected \"" + part + "\" in:\n" + String.join("\n", output));
    }
}
