package de.valbeno.block;

import java.util.UUID;

import net.minecraft.class_1657;

/** Block-Entity mit Besitzer; Grundlage für die Zählung platzierter Blöcke je Spieler. */
public interface OwnedBlockEntity {
    UUID getOwner();
    String getOwnerName();
    boolean isEmpty();
    /** Kategorie (z.B. "register"), unter der OwnedBlocks den Besitz zählt. */
    String category();

    default boolean isOwner(class_1657 player) {
        // A null owner matches no player, so an ownerless block fails every owner check.
        return getOwner() != null && getOwner().equals(player.method_5667());
    }
}
