package de.valbeno.screen;

import net.minecraft.class_3222;

/** Handlers that take string input sent by the client. */
public interface ActionReceiver {
    /**
     * Receives a client-sent action id and text; each handler checks the id and its own validity
     * and otherwise ignores the call.
     */
    void handleAction(class_3222 player, int id, String value);
}
