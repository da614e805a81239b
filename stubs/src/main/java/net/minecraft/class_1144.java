// Stand-in for Minecraft 1.21.1 SoundManager (class_1144): plays client sounds (the host prints them for the current player).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_1144 {
    public void method_4873(class_1113 sound) {
        class_746 player = class_310.method_1551().field_1724;
        String name = player == null ? "client" : player.method_7334().getName();
        MinecraftServer.output.accept("[" + name + "] sound: " + sound.getId());
    }
}
