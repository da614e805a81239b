// Stand-in for Minecraft 1.21.1 PositionedSoundInstance (class_1109): a sound event to play.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;

    public class_1109(class_3414 sound) {
        this.sound = sound;
    }

    /** A non-positional (master) sound, as UI clicks are. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        // Pitch and volume are dropped here; Minecraft keeps them.
        return new class_1109(sound);
    }

    @Override public class_2960 getId() { return sound.getId(); }
}
