// Stand-in for Minecraft 1.21.1 ServerCommandSource (class_2168): who runs a command, a player or the console.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.function.Supplier;

public class class_2168 implements class_8839<class_2168> {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;
    private final String name;

    private class_2168(MinecraftServer server, class_3222 player, int level, String name) {
        this.server = server;
        this.player = player;
        this.level = level;
        this.name = name;
    }

    public static class_2168 of(class_3222 player) {
        return new class_2168(player.method_5682(), player, player.opLevel, player.method_7334().getName());
    }

    public static class_2168 console(MinecraftServer server) {
        return new class_2168(server, null, 4, "console");
    }

    public MinecraftServer method_9211() { return server; }
    public class_3222 method_44023() { return player; }
    @Override public boolean method_9259(int level) { return this.level >= level; }

    /**
     * broadcastToOps is ignored here; Minecraft also relays the message to online operators.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        MinecraftServer.output.accept("[" + name + "] feedback: " + feedback.get().getString());
    }

    public void sendError(String message) {
        MinecraftServer.output.accept("[" + name + "] error: " + message);
    }
}
