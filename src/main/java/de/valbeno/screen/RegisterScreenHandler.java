/*
 * Shows the unlocked register as a 3 by 9 grid of coin-only slots above the player inventory, with
 * one synced value: the total coin value in storage. On the server the slots wrap the block
 * entity's own storage, so moving coins here changes the register directly. The client gets a
 * blank inventory of the same size, which slot sync fills.
 */
package de.valbeno.screen;

import de.valbeno.CoinItem;
import de.valbeno.Coins;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;
import de.valbeno.block.CashRegisterBlockEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

/** The register after unlocking: plain coin storage. */
public class RegisterScreenHandler extends SyncedScreenHandler {

    private final class_1263 storage;

    public RegisterScreenHandler(int syncId, class_1661 inventory, class_2338 pos) {
        super(ModRegistry.REGISTER_SCREEN, syncId, inventory, pos, 1);

        // field_9236 marks the client world; a missing block entity on the server also falls back
        // to the blank inventory.
        this.storage = !player.method_37908().field_9236
                && player.method_37908().method_8321(pos) instanceof CashRegisterBlockEntity r ? r.storage
                : new class_1277(CashRegisterBlockEntity.SIZE);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                method_7621(new class_1735(this.storage, col + row * 9, 8 + col * 18, 20 + row * 18) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        return stack.method_7909() instanceof CoinItem;
                    }
                });
            }
        }
        addPlayerInventory(inventory, 8, 88);
    }

    @Override
    protected long[] computeValues(class_3222 player, EconomyState state) {
        long total = 0;
        // Recomputed on every sync pass; the base class sends it only when it changes.
        for (int i = 0; i < storage.method_5439(); i++) total += Coins.stackValue(storage.method_5438(i));
        return new long[]{total};
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return standardQuickMove(index, CashRegisterBlockEntity.SIZE);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Closes the screen once the block is no longer a register or the player is more than 8
        // blocks from its center.
        return player.method_37908().method_8321(pos) instanceof CashRegisterBlockEntity
                && near(player, ModRegistry.CASH_REGISTER);
    }
}
