package de.valbeno.block;

import net.minecraft.class_2338;
import net.minecraft.class_2680;

/**
 * Teil eines zusammengesetzten Blocks: jeder Teil zeigt auf den Hauptblock.
 */
public interface MultiBlockPart {
    /** Der Hauptblock, zu dem dieser Teil gehört. */
    class_2338 mainPos(class_2680 state, class_2338 pos);
}
