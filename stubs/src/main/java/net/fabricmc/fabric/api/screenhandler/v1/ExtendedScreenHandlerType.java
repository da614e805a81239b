// Stand-in for Fabric API's ExtendedScreenHandlerType: a screen type whose client handler is built from opening data.
package net.fabricmc.fabric.api.screenhandler.v1;

import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3908;
import net.minecraft.class_3917;
import net.minecraft.class_3929;
import net.minecraft.class_746;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public class ExtendedScreenHandlerType<T extends class_1703, D> extends class_3917<T> {
    private final ExtendedFactory<T, D> factory;
    private final class_9139<? super class_9129, D> packetCodec;

    public ExtendedScreenHandlerType(ExtendedFactory<T, D> factory, class_9139<? super class_9129, D> packetCodec) {
        this.factory = factory;
        this.packetCodec = packetCodec;
    }

    /** Host: encodes the opening data now; the returned packet builds the client handler and its screen. */
    @SuppressWarnings("unchecked")
    public Runnable openOnClient(class_3222 player, class_3908 screenFactory, int syncId, class_2561 title) {
        class_9129 buf = new class_9129();
        packetCodec.encode(buf, ((ExtendedScreenHandlerFactory<D>) screenFactory).getScreenOpeningData(player));
        return () -> {
            class_746 client = player.networkHandler.clientPlayer;
            T handler = factory.create(syncId, client.method_31548(), packetCodec.decode(buf));
            client.field_7512 = handler;
            class_3929.open(handler, title);
        };
    }

    @FunctionalInterface
    public interface ExtendedFactory<T extends class_1703, D> {
        T create(int syncId, class_1661 inventory, D data);
    }
}
