// Stand-in for Minecraft 1.21.1 PositionedSoundInstance (class_1109): a sound event with pitch and volume.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_3414 sound;
    private final float pitch;
    private final float volume;

    public class_1109(class_3414 sound, float pitch, float volume) {
        this.sound = sound;
        this.pitch = pitch;
        this.volume = volume;
    }

    /** A non-positional (master) sound, as UI clicks are. */
    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        return new class_1109(sound, pitch, volume);
    }

    @Override public class_2960 getId() { return sound.getId(); }
    public float getPitch() { return pitch; }
    public float getVolume() { return volume; }
}
