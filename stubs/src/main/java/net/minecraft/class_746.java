// Stand-in for Minecraft 1.21.1 ClientPlayerEntity (class_746): the integrated client's view of a player.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public final class_3244 connection;

    public class_746(ClientWorld world, GameProfile profile, class_3244 connection) {
        super(world, profile);
        this.connection = connection;
    }

    /** The player closes the open screen: the server is told, then the screen goes. */
    @Override
    public void method_7346() {
        int syncId = field_7512.field_7763;
        class_3222 server = connection.method_32311();
        connection.sendToServer(() -> {
            if (server.field_7512.field_7763 == syncId) server.onHandledScreenClosed();
        });
        closeScreen();
    }

    /** The screen goes without telling the server (the server closed it). */
    public void closeScreen() {
        field_7512 = playerScreenHandler;
        class_310 client = class_310.method_1551();
        client.switchTo(this);
        client.setScreen(null);
    }
}
