// Stand-in for Fabric API's ClientPlayNetworking: custom payloads to and from the integrated client.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

import java.util.HashMap;
import java.util.Map;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {}

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** Sends from the current client player; the server handles it when the host delivers the packet. */
    public static void send(class_8710 payload) {
        class_746 player = class_310.method_1551().field_1724;
        class_8710 received = PayloadTypeRegistry.toServer(payload);
        player.connection.sendToServer(() -> ServerPlayNetworking.receive(player.connection.method_32311(), received));
    }

    /** Host: a payload from the server arrives. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_746 player, class_8710 payload) {
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(payload, (Context) () -> player);
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Only player(); Fabric API's Context also gives the client and a response sender.
     */
    @FunctionalInterface
    public interface Context {
        class_746 player();
    }
}
