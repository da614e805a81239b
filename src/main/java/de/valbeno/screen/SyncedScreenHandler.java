package de.valbeno.screen;

import de.valbeno.EconomyState;
import de.valbeno.SyncPayload;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3917;

/**
 * Base class for our screen handlers.
 * <p>
 * Every handler computes a few long values on the server and sends them to the client
 * whenever they change, so the GUI shows live values.
 */
public abstract class SyncedScreenHandler extends class_1703 {

    public final class_1657 player;
    public final class_2338 pos;
    public final long[] values;
    /**
     * Null until the first send, so the first update always goes out.
     */
    private long[] lastSent;

    protected SyncedScreenHandler(class_3917<?> type, int syncId, class_1661 inventory,
                                  class_2338 pos, int numValues) {
        super(type, syncId);
        this.player = inventory.field_7546;
        this.pos = pos;
        this.values = new long[numValues];
    }

    /** The values to show in the GUI, server-side. */
    protected abstract long[] computeValues(class_3222 player, EconomyState state);

    @Override
    public void method_7623() {
        // Called on every content update; the values are sent only when they changed.
        super.method_7623();
        if (values.length == 0 || !(player instanceof class_3222 sp)) return;

        long[] v = computeValues(sp, EconomyState.get(sp.method_5682()));
        if (Arrays.equals(v, lastSent)) return;
        lastSent = v;

        List<Long> list = new ArrayList<>(v.length);
        for (long l : v) list.add(l);
        // Tagged with this handler's sync id, so the client applies it to the matching screen.
        ServerPlayNetworking.send(sp, new SyncPayload(field_7763, list));
    }

    /** Client side: stores the values sent by the server. */
    public void receive(List<Long> list) {
        // Extra values are ignored; missing ones keep their old value.
        for (int i = 0; i < Math.min(list.size(), values.length); i++) {
            values[i] = list.get(i);
        }
    }

    protected void addPlayerInventory(class_1661 inventory, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Main inventory slots 9..35 in three rows; the hotbar 0..8 sits 58 px lower, 4 px
                // below the third row.
                method_7621(new class_1735(inventory, col + row * 9 + 9, x + col * 18, y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            method_7621(new class_1735(inventory, col, x + col * 18, y + 58));
        }
    }

    protected boolean near(class_1657 p, class_2248 block) {
        // The player must be within 8 blocks of the block's centre (squared distance 64).
        return p.method_37908().method_8320(pos).method_27852(block)
                && p.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5) <= 64;
    }

    /**
     * Standard quick-move: container slots <-> player inventory (shift-click).
     *
     * @param ownSlots the amount of the container's slots at the start of slots
     */
    protected class_1799 standardQuickMove(int index, int ownSlots) {
        class_1735 slot = this.field_7761.get(index);
        if (!slot.method_7681()) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        // The container's slots come first; moves out of them fill the player inventory from its
        // end.
        if (index < ownSlots) {
            // container -> player inventory
            if (!method_7616(stack, ownSlots, this.field_7761.size(), true)) return class_1799.field_8037;
        } else if (!method_7616(stack, 0, ownSlots, false)) {
            return class_1799.field_8037;
        }
        // An emptied source slot is cleared; otherwise it is only marked as changed.
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return original;
    }
}
