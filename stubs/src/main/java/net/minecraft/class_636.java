// Stand-in for Minecraft 1.21.1 ClientPlayerInteractionManager (class_636): the client's clicks, sent to the server.
package net.minecraft;

public class class_636 {
    /** A screen button: the server handler's onButtonClick, then its content updates. */
    public void method_2900(int syncId, int buttonId) {
        class_3222 player = class_310.method_1551().field_1724.connection.method_32311();
        class_310.method_1551().field_1724.connection.sendToServer(() -> {
            class_1703 handler = player.field_7512;
            if (handler.field_7763 != syncId || player.method_7325() || !handler.method_7597(player)) return;
            if (handler.method_7604(player, buttonId)) handler.method_7623();
        });
    }

    /** A slot click in the open screen, played by the server handler. */
    public void clickSlot(int syncId, int slotId, int button, class_1713 action) {
        class_3222 player = class_310.method_1551().field_1724.connection.method_32311();
        class_310.method_1551().field_1724.connection.sendToServer(() -> {
            class_1703 handler = player.field_7512;
            if (handler.field_7763 != syncId || player.method_7325() || !handler.method_7597(player)) return;
            // Unlike the game, no client handler plays the click first; only the server's does.
            handler.method_7593(slotId, button, action, player);
            handler.method_7623();
        });
    }
}
