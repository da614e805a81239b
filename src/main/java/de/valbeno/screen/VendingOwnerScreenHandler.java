/*
 * Runs the owner's view of a vending machine. It holds 27 stock slots and the player inventory,
 * and sets price and amount for a product from a text action. On the server, when a machine is
 * found, the stock slots wrap the machine's stock directly. Otherwise a fresh inventory of
 * VendingMachineBlockEntity.SIZE backs them. No values are synced. handleAction works on
 * m.products() by index, and that list can differ in length from the 27 stock slots.
 */
package de.valbeno.screen;

import de.valbeno.ActionPayload;
import de.valbeno.Coins;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;
import de.valbeno.block.VendingMachineBlockEntity;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Besitzeransicht eines Warenautomaten: Warenlager befüllen und Preis/Menge pro Produkt festlegen. */
public class VendingOwnerScreenHandler extends SyncedScreenHandler implements ActionReceiver {
    public VendingOwnerScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        // The 0 matches the empty array returned by computeValues.
        super(ModRegistry.VENDING_OWNER_SCREEN, syncId, playerInventory, pos, 0);
        class_1263 stock = !player.method_37908().field_9236
                && player.method_37908().method_8321(pos) instanceof VendingMachineBlockEntity m
                ? m.stock : new class_1277(VendingMachineBlockEntity.SIZE);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Slot index is col + row * 9; rows start at y 40, so row 2 sits at y 76.
                method_7621(new class_1735(stock, col + row * 9, 8 + col * 18, 40 + row * 18) {
                    @Override public boolean method_7680(class_1799 stack) {
                        // The stock inventory's method_5437 decides what each slot may hold.
                        return field_7871.method_5437(method_34266(), stack);
                    }
                });
            }
        }
        addPlayerInventory(playerInventory, 8, 108);
    }

    public VendingMachineBlockEntity machine() {
        return player.method_37908().method_8321(pos) instanceof VendingMachineBlockEntity m ? m : null;
    }

    @Override
    protected long[] computeValues(class_3222 player, EconomyState state) {
        return new long[0];
    }

    /** Preis/Menge für ein Produkt setzen; "Index;Preis;Menge". */
    @Override public void handleAction(class_3222 sp, int action, String value) {
        VendingMachineBlockEntity m = machine();
        // Only the offer settings are handled. Checking method_7597 again means only the owner, in
        // range, can change offers.
        if (action != ActionPayload.VENDING_SETTINGS || m == null || !method_7597(sp)) return;
        // Example: "2;15;4" gives index 2, price 15 and amount 4. Surrounding spaces are allowed
        // because each part is trimmed.
        String[] parts = value.split(";");
        if (parts.length != 3) return;
        // A part that is not a number throws NumberFormatException, and the catch below drops the
        // whole action without a message.
        try {
            int index = Integer.parseInt(parts[0].trim());
            long price = Long.parseLong(parts[1].trim());
            int amount = Integer.parseInt(parts[2].trim());
            // A price of 0 is allowed. The upper bound keeps the buy screen's price * 100 within a
            // long, and the amount must be at least 1.
            if (price < 0 || price > Long.MAX_VALUE / 100L || amount < 1) return;
            List<class_1799> products = m.products();
            if (index < 0 || index >= products.size()) return;
            // The offer is tied to the product stack taken from the list at that index.
            m.setOffer(products.get(index), price, amount);
            Coins.notify(sp, class_2561.method_43471("msg.valbeno.vending_saved")
                    .method_27692(class_124.field_1060));
        } catch (NumberFormatException ignored) {
        }
    }

    @Override public class_1799 method_7601(class_1657 player, int index) {
        // The first SIZE slots belong to the machine, and the rest are the player inventory.
        return standardQuickMove(index, VendingMachineBlockEntity.SIZE);
    }

    @Override public boolean method_7597(class_1657 player) {
        VendingMachineBlockEntity m = machine();
        // The owner check runs on every call, so a non-owner cannot keep the screen open or send
        // settings.
        return m != null && m.isOwner(player) && near(player, ModRegistry.VENDING_MACHINE);
    }
}
