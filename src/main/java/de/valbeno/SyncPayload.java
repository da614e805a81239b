/*
 * Record packet carrying a screen handler's sync id and a list of long values from server to
 * client; ValbenoMod registers ID and CODEC for the server-to-client direction.
 */
package de.valbeno;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Sends server-side values to the screen handler with the given sync id. */
public record SyncPayload(int syncId, List<Long> values) implements class_8710 {

    public static final class_8710.class_9154<SyncPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(ValbenoMod.MOD_ID, "sync"));
    /**
     * Writes syncId, then values as a list, and reads them back in that order into the record
     * constructor.
     */
    public static final class_9139<ByteBuf, SyncPayload> CODEC = class_9139.method_56435(
            class_9135.field_48550, SyncPayload::syncId,
            class_9135.field_48551.method_56433(class_9135.method_56363()),
            SyncPayload::values,
            SyncPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
