// Stand-in for Minecraft 1.21.1 SoundInstance (class_1113): a sound to play on the client.
package net.minecraft;

public interface class_1113 {
    class_2960 getId();
}
