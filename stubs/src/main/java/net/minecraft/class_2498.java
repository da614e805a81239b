// Stand-in for Minecraft 1.21.1 BlockSoundGroup (class_2498): the place sound of a block.
package net.minecraft;

public final class class_2498 {
    public static final class_2498 field_11533 = new class_2498("block.metal.place");
    public static final class_2498 field_11537 = new class_2498("block.glass.place");
    public static final class_2498 field_11547 = new class_2498("block.wood.place");
    public static final class_2498 field_22150 = new class_2498("block.netherite_block.place");
    static final class_2498 STONE = new class_2498("block.stone.place");

    /**
     * Only a place sound; Minecraft's group also has break, step, hit and fall sounds.
     */
    final class_3414 placeSound;

    private class_2498(String place) {
        this.placeSound = class_3414.method_47908(class_2960.method_60656(place));
    }
}
