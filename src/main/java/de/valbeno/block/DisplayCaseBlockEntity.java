/*
 * Data for one display case: the shown stack plus the owner's UUID and name. setItem marks the
 * entity dirty and, on the server, triggers a block update so clients receive the new data. Both
 * the update packet and the initial chunk data carry the full NBT built by method_11007, so
 * clients learn the item and the owner together.
 */
package de.valbeno.block;

import de.valbeno.ModRegistry;

import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** Vitrine: stellt 1 Item ausgestellt dar; Besitzer-Eintrag in der Block-Entität. */
public class DisplayCaseBlockEntity extends class_2586 implements OwnedBlockEntity {
    /**
     * Starts as the empty stack; isEmpty and both interaction paths in DisplayCaseBlock depend on
     * this.
     */
    private class_1799 item = class_1799.field_8037;
    private UUID owner;
    private String ownerName = "?";

    public DisplayCaseBlockEntity(class_2338 pos, class_2680 state) {
        super(ModRegistry.DISPLAY_CASE_ENTITY, pos, state);
    }

    public class_1799 getItem() {
        return item;
    }

    public void setItem(class_1799 stack) {
        this.item = stack;
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            // The old and new block state are the same; flag 2 only asks for the change to be sent
            // to clients, so the new block entity data reaches them.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    public void setOwner(class_1657 player) {
        this.owner = player.method_5667();
        this.ownerName = player.method_7334().getName();
        method_5431();
    }

    @Override public UUID getOwner() { return owner; }
    @Override public String getOwnerName() { return ownerName; }
    @Override public boolean isEmpty() { return item.method_7960(); }

    @Override public String category() { return "display_case"; }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        // An empty item writes no Item key, which method_11014 turns back into the empty stack.
        if (!item.method_7960()) nbt.method_10566("Item", item.method_57358(registries));
        if (owner != null) nbt.method_25927("Owner", owner);
        nbt.method_10582("OwnerName", ownerName);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // A missing key and a stack that fails to decode both yield the empty stack, so a broken
        // entry leaves the case empty instead of failing the load.
        this.item = nbt.method_10545("Item")
                ? class_1799.method_57360(registries, nbt.method_10562("Item")).orElse(class_1799.field_8037)
                : class_1799.field_8037;
        this.owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        this.ownerName = nbt.method_10558("OwnerName");
    }

    /** Das ausgestellte Item wird an die Clients synchronisiert. */
    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet is built from this entity, and its data comes from method_16887 below.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        // The full NBT, including owner and item, is used for client sync.
        return method_38244(registries);
    }
}
