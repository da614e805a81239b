// The host's part for each console command of HOST.md: players, blocks, items, commands, time and saving.
package host;

import net.fabricmc.fabric.api.registry.FlammableBlockRegistry;
import net.fabricmc.fabric.api.registry.FuelRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_5455;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.Locale;

public final class Host {
    private final Path worldDir;
    private MinecraftServer server;

    private Host(Path dir) throws Exception {
        this.worldDir = dir.resolve("world");
        this.server = new MinecraftServer(worldDir);
    }

    /** Starts the loader (once per JVM) and the server in the run folder. */
    public static Host start(Path dir) throws Exception {
        FabricLoader.start(dir);
        return new Host(dir);
    }

    public MinecraftServer server() {
        return server;
    }

    public class_3222 player(String name) {
        class_3222 p = server.method_3760().getPlayer(name);
        if (p == null) throw new IllegalArgumentException("no player " + name);
        return p;
    }

    /** Makes the player's client view current and returns it. */
    public class_746 client(String name) {
        class_746 client = player(name).networkHandler.clientPlayer;
        class_310.method_1551().switchTo(client);
        return client;
    }

    /** Echoes and runs one console line; false after quit. */
    public boolean command(String line) {
        out("> " + line);
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) return true;
        try {
            boolean go = run(trimmed.split("\\s+"), trimmed);
            if (go) server.flush();
            return go;
        } catch (IllegalArgumentException | IllegalStateException e) {
            out("! " + e.getMessage());
        } catch (Exception e) {
            out("! " + e);
            e.printStackTrace();
        }
        return true;
    }

    private static void out(String line) {
        MinecraftServer.output.accept(line);
    }

    private boolean run(String[] a, String line) throws Exception {
        switch (a[0]) {
            case "join" -> server.join(a[1], a.length > 2 && a[2].equals("op"));
            case "leave" -> server.leave(player(a[1]));
            case "gamemode" -> player(a[1]).gameMode = class_1657.GameMode.valueOf(a[2].toUpperCase(Locale.ROOT));
            case "sneak" -> player(a[1]).setSneaking(a[2].equals("on"));
            case "afk" -> player(a[1]).afk = a[2].equals("on");
            case "give" -> give(player(a[1]), item(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1);
            case "select" -> select(player(a[1]), Integer.parseInt(a[2]));
            case "inv" -> inventory(player(a[1]));
            case "tp" -> player(a[1]).setPosition(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            case "place" -> {
                class_3222 p = player(a[1]);
                class_2350 facing = class_2350.byName(a[5]);
                if (facing == null || facing.method_10166() == class_2350.class_2351.field_11052) throw new IllegalArgumentException("no horizontal direction " + a[5]);
                p.method_5808(p.method_23317(), p.method_23318(), p.method_23321(), facing.method_10144(), 0);
                class_2338 pos = pos(a, 2);
                moveBeside(p, pos);
                if (!(p.method_6047().method_7909() instanceof class_1747)) throw new IllegalArgumentException("no block item selected");
                p.placeBlock(pos, facing);
            }
            case "use" -> {
                class_3222 p = player(a[1]);
                class_1297 vehicle = p.getVehicle();
                moveBeside(p, pos(a, 2));
                p.useBlock(pos(a, 2));
                if (p.getVehicle() != vehicle && p.getVehicle() != null) riding(p);
            }
            case "useitem" -> player(a[1]).useItem(a.length > 2 && a[2].equals("offhand") ? class_1268.field_5810 : class_1268.field_5808);
            case "break" -> {
                class_3222 p = player(a[1]);
                moveBeside(p, pos(a, 2));
                p.breakBlock(pos(a, 2));
            }
            case "block" -> block(pos(a, 1));
            case "dismount" -> {
                class_3222 p = player(a[1]);
                if (p.getVehicle() == null) throw new IllegalArgumentException(a[1] + " is not riding");
                p.stopRiding();
                out("[" + a[1] + "] dismounts at " + position(p));
            }
            case "cmd" -> {
                String command = line.substring(line.indexOf(a[1], 3) + a[1].length()).trim();
                server.runCommand(a[1].equals("console") ? class_2168.console(server) : class_2168.of(player(a[1])), command);
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tick();
                    ClientCommands.tickScreens(server);
                }
            }
            case "time" -> server.method_30002().setTimeOfDay(Long.parseLong(a[1]));
            case "info" -> info(item(a[1]));
            case "itemgroup" -> itemGroup(a[1]);
            case "save" -> server.save();
            case "restart" -> {
                server.stop();
                server = new MinecraftServer(worldDir);
            }
            case "quit" -> {
                server.stop();
                return false;
            }
            default -> {
                if (!ClientCommands.run(this, a[0], Arrays.copyOfRange(a, 1, a.length))) {
                    throw new IllegalArgumentException("unknown command " + a[0]);
                }
            }
        }
        return true;
    }

    private static class_2338 pos(String[] a, int i) {
        return new class_2338(Integer.parseInt(a[i]), Integer.parseInt(a[i + 1]), Integer.parseInt(a[i + 2]));
    }

    private static class_1792 item(String id) {
        class_2960 identifier = class_2960.method_12829(id);
        if (identifier == null || !class_7923.field_41178.getIds().contains(identifier)) throw new IllegalArgumentException("unknown item " + id);
        return class_7923.field_41178.method_10223(identifier);
    }

    /** As walking there would: two blocks off the target, same height, looking at it; a seated player within reach stays seated. */
    private static void moveBeside(class_3222 p, class_2338 pos) {
        if (p.method_5765() && p.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 4.5 * 4.5) return;
        p.stopRiding();
        class_2338 stand = pos.method_10079(p.getHorizontalFacing(), -2);
        p.setPosition(stand.method_10263() + 0.5, pos.method_10264(), stand.method_10260() + 0.5);
    }

    private static String position(class_1297 e) {
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", e.method_23317(), e.method_23318(), e.method_23321());
    }

    private static void riding(class_3222 p) {
        class_1297 v = p.getVehicle();
        out("[" + p.method_7334().getName() + "] rides " + v.getType() + " at " + position(v)
                + " facing " + v.getHorizontalFacing());
    }

    private static void give(class_3222 p, class_1792 item, int count) {
        while (count > 0) {
            int n = Math.min(count, item.method_7882());
            p.method_31548().method_7398(new class_1799(item, n));
            count -= n;
        }
    }

    private static void select(class_3222 p, int slot) {
        if (slot < 0 || slot > 8) throw new IllegalArgumentException("hotbar slot 0-8");
        // As in the game: the client picks the slot and tells the server.
        p.networkHandler.clientPlayer.method_31548().field_7545 = slot;
        p.networkHandler.sendToServer(() -> p.method_31548().field_7545 = slot);
    }

    private static void inventory(class_3222 p) {
        String name = "[" + p.method_7334().getName() + "] ";
        class_1661 inv = p.method_31548();
        out(name + "selected " + inv.field_7545);
        for (int i = 0; i < inv.method_5439(); i++) {
            if (!inv.method_5438(i).method_7960()) out(name + "inv " + i + ": " + inv.method_5438(i));
        }
    }

    private void block(class_2338 pos) {
        class_2680 state = server.method_30002().method_8320(pos);
        out("[world] block " + pos + ": " + state + " light " + server.method_30002().getLightLevel(pos));
        class_2586 be = server.method_30002().method_8321(pos);
        if (be != null) out("[world] block entity " + be.getType() + ": " + be.method_38244(class_5455.INSTANCE));
    }

    private static void info(class_1792 item) {
        Integer fuel = FuelRegistry.INSTANCE.get(item);
        var flammable = item instanceof class_1747 b ? FlammableBlockRegistry.getDefaultInstance().get(b.method_7711()) : null;
        out("[info] " + item + ": name \"" + item.method_7848().getString() + "\", max count " + item.method_7882()
                + ", rarity " + item.getRarity() + ", fuel " + (fuel == null ? "none" : fuel + " ticks")
                + ", flammable " + (flammable == null ? "no" : flammable.burnChance() + " " + flammable.spreadChance()));
    }

    private static void itemGroup(String id) {
        class_2960 identifier = class_2960.method_12829(id);
        class_1761 group = identifier == null ? null : class_7923.field_44687.method_10223(identifier);
        if (group == null) throw new IllegalArgumentException("unknown item group " + id);
        out("[itemgroup] " + id + " \"" + group.getDisplayName().getString() + "\"");
        int i = 0;
        for (class_1799 stack : group.getEntries()) out("[itemgroup] " + i++ + ": " + stack.method_7909());
    }
}
