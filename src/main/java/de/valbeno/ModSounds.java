/*
 * Registers the mod's sound events under ids from ModRegistry.id as the class initializes, and
 * provides helpers that play one of them to a single player. playVaried adds a small random pitch
 * spread and then delegates to play.
 */
package de.valbeno;

import net.minecraft.class_1657;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public final class ModSounds {
    private ModSounds() {}

    public static final class_3414 COINS = register("coins");
    public static final class_3414 CARD_APPROVED = register("card_approved");
    public static final class_3414 REGISTER_OPEN = register("register_open");
    public static final class_3414 ERROR = register("error");
    public static final class_3414 ATM_BEEP = register("atm_beep");
    public static final class_3414 WALLET = register("wallet");
    public static final class_3414 INCOME = register("income");

    public static void init() {
        // Touch the class to register the constants.
    }

    /**
     * The event is built from the same id it is registered under.
     */
    private static class_3414 register(String name) {
        class_2960 id = ModRegistry.id(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    /** Play a sound to a single in-world player. */
    public static void play(class_1657 player, class_3414 sound, float volume, float pitch) {
        // Does nothing for any player that is not a class_3222, including null, because instanceof
        // is false for null.
        if (player instanceof class_3222 serverPlayer) {
            serverPlayer.method_17356(sound, class_3419.field_15245, volume, pitch);
        }
    }

    public static void playVaried(class_1657 player, class_3414 sound, float volume) {
        // Pitch is 0.9 plus 0.2 times the value from method_43057, so 0.5 gives 1.0. Unlike play,
        // this reads player before any check, so a null player throws NullPointerException.
        play(player, sound, volume, 0.9f + player.method_59922().method_43057() * 0.2f);
    }
}
