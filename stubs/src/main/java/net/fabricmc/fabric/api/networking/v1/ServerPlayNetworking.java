// Stand-in for Fabric API's ServerPlayNetworking: custom payloads to and from the server.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

import java.util.HashMap;
import java.util.Map;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Encodes the payload now; the client decodes and handles it when the host delivers the packet. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.toClient(payload);
        player.networkHandler.sendToClient(() -> ClientPlayNetworking.receive(player.networkHandler.clientPlayer, received));
    }

    /** Host: a payload from the client arrives. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_3222 player, class_8710 payload) {
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, (Context) () -> player);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_3222 player();
    }
}
