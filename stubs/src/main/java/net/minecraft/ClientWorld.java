// Host helper standing in for Minecraft's ClientWorld: the integrated client's mirror of the overworld.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class ClientWorld extends class_1937 {
    public ClientWorld() {
        super(true);
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    void applyBlockEntityData(class_2338 pos, class_2487 nbt) {
        class_2586 be = method_8321(pos);
        if (be != null) be.read(nbt, class_5455.INSTANCE);
    }
}
