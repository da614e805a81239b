// Stand-in for Minecraft 1.21.1 ServerPlayNetworkHandler (class_3244): one player's connection; packets wait in its queues until the host delivers them.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_3244 implements class_5629 {
    private final class_3222 player;
    /** The integrated client's side of this connection. */
    public class_746 clientPlayer;
    final Deque<Runnable> toClient = new ArrayDeque<>();
    final Deque<Runnable> toServer = new ArrayDeque<>();

    class_3244(class_3222 player) {
        this.player = player;
    }

    @Override
    public class_3222 method_32311() {
        return player;
    }

    public void sendToClient(Runnable packet) {
        toClient.add(packet);
    }

    public void sendToServer(Runnable packet) {
        toServer.add(packet);
    }

    /** Runs the waiting packets on both sides; true when there were any. */
    public boolean deliver() {
        boolean any = false;
        while (!toClient.isEmpty()) {
            class_310.method_1551().switchTo(clientPlayer);
            toClient.poll().run();
            any = true;
        }
        while (!toServer.isEmpty()) {
            toServer.poll().run();
            any = true;
        }
        return any;
    }

    public boolean hasPending() {
        return !toClient.isEmpty() || !toServer.isEmpty();
    }
}
