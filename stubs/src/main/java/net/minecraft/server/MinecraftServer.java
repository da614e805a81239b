// Stand-in for Minecraft 1.21.1 MinecraftServer: the integrated server with one overworld, its players, commands and ticks.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.ClientWorld;
import net.minecraft.NbtIo;
import net.minecraft.class_156;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_7157;
import net.minecraft.class_746;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Simulates an integrated server: it loads one overworld from a folder, registers mod commands and
 * keeps each player's data in a file named by UUID; each tick runs the world, the players,
 * end-of-tick listeners and the client world, then flushes pending updates.
 */
public class MinecraftServer {
    /** Where the host's output lines go. */
    public static Consumer<String> output = System.out::println;

    private final Path worldDir;
    private final class_3218 overworld;
    private final ClientWorld clientWorld = new ClientWorld();
    private final class_3324 playerManager = new class_3324();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer(Path worldDir) throws IOException {
        this.worldDir = worldDir;
        this.overworld = new class_3218(this, worldDir);
        overworld.load(worldDir);
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, class_7157.INSTANCE, class_2170.class_5364.INTEGRATED);
        class_310.method_1551().world = clientWorld;
        overworld.sendAllTo(clientWorld);
    }

    public class_3218 method_30002() { return overworld; }
    public class_3324 method_3760() { return playerManager; }
    public class_5455.class_6890 method_30611() { return class_5455.INSTANCE; }

    public class_3218 method_3847(class_5321<class_1937> key) {
        // Any dimension other than the overworld gives null here.
        return key.equals(class_1937.OVERWORLD) ? overworld : null;
    }

    /** Runs a command line for the source; a refused line is reported as the source's error. */
    public void runCommand(class_2168 source, String line) {
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.sendError(e.getMessage());
        }
    }

    public class_3222 join(String name, boolean op) throws IOException {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        class_3222 player = new class_3222(this, overworld, profile);
        player.opLevel = op ? 4 : 0;
        var data = NbtIo.read(playerFile(profile.getId()));
        if (data != null) player.readData(data);
        player.method_5808(0.5, 64, 0.5, 180, 0);
        player.networkHandler.clientPlayer = new class_746(clientWorld, profile, player.networkHandler);
        player.networkHandler.clientPlayer.method_31548().field_7545 = player.method_31548().field_7545;
        playerManager.method_14571().add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.networkHandler, null, this);
        return player;
    }

    public void leave(class_3222 player) throws IOException {
        player.stopRiding();
        if (player.field_7512 != player.playerScreenHandler) player.onHandledScreenClosed();
        NbtIo.write(player.writeData(), playerFile(player.method_5667()));
        playerManager.method_14571().remove(player);
        class_310.method_1551().forget(player.networkHandler.clientPlayer);
    }

    private Path playerFile(UUID id) {
        return worldDir.resolve("playerdata").resolve(id + ".dat");
    }

    public void tick() {
        class_156.tick();
        overworld.tick();
        for (class_3222 p : new ArrayList<>(playerManager.method_14571())) p.playerTick();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
        clientWorld.tick();
        flush();
    }

    /** Delivers pending block updates and packets and syncs open screens until nothing is left. */
    public void flush() {
        // Gives up after 100 rounds even if updates are still pending.
        for (int round = 0; round < 100; round++) {
            boolean any = overworld.syncTo(clientWorld);
            for (class_3222 p : new ArrayList<>(playerManager.method_14571())) any |= p.networkHandler.deliver();
            for (class_3222 p : new ArrayList<>(playerManager.method_14571())) p.syncScreens();
            for (class_3222 p : playerManager.method_14571()) any |= p.networkHandler.hasPending();
            if (!any) return;
        }
    }

    public void save() throws IOException {
        overworld.save(worldDir);
        for (class_3222 p : playerManager.method_14571()) NbtIo.write(p.writeData(), playerFile(p.method_5667()));
    }

    public void stop() throws IOException {
        for (class_3222 p : new ArrayList<>(playerManager.method_14571())) leave(p);
        save();
    }
}
