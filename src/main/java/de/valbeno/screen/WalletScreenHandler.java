/*
 * Shows a wallet item, taken from a given player-inventory slot, as five slots: one per coin in
 * ModRegistry.COINS and one card slot. Counts are read from the stack's WalletContents in the
 * constructor. After that, save writes the whole slot state back to the stack whenever the
 * inventory changes. The wallet's own inventory slot is locked so it cannot be moved while open.
 * The handler stays valid only while that slot still holds the same stack object.
 */
package de.valbeno.screen;

import de.valbeno.CoinItem;
import de.valbeno.ModRegistry;
import de.valbeno.WalletContents;
import de.valbeno.WalletItem;

import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

/** Geldbeutel: 4 Münz-Slots + 1 Karten-Slot. Der Beutel-Slot ist in der
 *  Spieler-Inventar-Darstellung gesperrt. */
public class WalletScreenHandler extends class_1703 {
    public static final int SLOTS = 5;

    private final class_1657 player;
    private final int walletSlot;
    private final class_1799 wallet;
    private final class_1277 inventory = new class_1277(SLOTS);
    /**
     * While true, save writes nothing; it is cleared once the initial fill is done.
     */
    private boolean loading = true;

    public WalletScreenHandler(int syncId, class_1661 playerInventory, int walletSlot) {
        super(ModRegistry.WALLET_SCREEN, syncId);
        this.player = playerInventory.field_7546;
        this.walletSlot = walletSlot;
        this.wallet = playerInventory.method_5438(walletSlot);

        WalletContents c = WalletItem.contents(wallet);
        // Coins with a count of 0 leave their slot empty instead of holding an empty-count stack.
        for (int i = 0; i < 4; i++) if (c.get(i) > 0) inventory.method_5447(i, new class_1799(ModRegistry.COINS.get(i), c.get(i)));
        if (c.card()) inventory.method_5447(4, new class_1799(ModRegistry.CREDIT_CARD));
        loading = false;
        // The listener is added after the fill, so loading the contents never triggers a write
        // back.
        inventory.method_5489(container -> save());

        for (int i = 0; i < 4; i++) {
            CoinItem coin = ModRegistry.COINS.get(i);
            method_7621(new class_1735(inventory, i, 35 + i * 18, 20) {
                // Each coin slot accepts only the coin at the same index in ModRegistry.COINS, so
                // slot order matches WalletContents order.
                @Override public boolean method_7680(class_1799 stack) { return stack.method_31574(coin); }
            });
        }
        method_7621(new class_1735(inventory, 4, 125, 20) {
            @Override public boolean method_7680(class_1799 stack) { return stack.method_31574(ModRegistry.CREDIT_CARD); }
            // The card slot accepts only a credit card and holds at most one.
            @Override public int method_7675() { return 1; }
        });

        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++)
                method_7621(playerSlot(playerInventory, col + row * 9 + 9, 8 + col * 18, 51 + row * 18));
        for (int col = 0; col < 9; col++)
            method_7621(playerSlot(playerInventory, col, 8 + col * 18, 109));
    }

    /** Inventar-Slot; der Beutel-Slot ist gesperrt. */
    private class_1735 playerSlot(class_1263 inv, int index, int x, int y) {
        // Any other slot is plain. The wallet's own slot refuses both taking out and putting in.
        if (index != walletSlot) return new class_1735(inv, index, x, y);
        return new class_1735(inv, index, x, y) {
            @Override public boolean method_7674(class_1657 playerEntity) { return false; }
            @Override public boolean method_7680(class_1799 stack) { return false; }
        };
    }

    public long cashValue() {
        long sum = 0;
        for (int i = 0; i < 4; i++) {
            class_1799 st = inventory.method_5438(i);
            // Example: a coin whose cents() is 50 with 3 in the slot adds 150.
            if (st.method_7909() instanceof CoinItem coin) sum += coin.cents() * st.method_7947();
        }
        return sum;
    }

    private void save() {
        if (loading) return;
        // Empty slots give count 0, and the card flag is true whenever slot 4 holds anything.
        wallet.method_57379(ModRegistry.WALLET_CONTENTS, new WalletContents(
                inventory.method_5438(0).method_7947(), inventory.method_5438(1).method_7947(),
                inventory.method_5438(2).method_7947(), inventory.method_5438(3).method_7947(),
                !inventory.method_5438(4).method_7960()));
    }

    @Override public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Geldbeutel ist gesperrt.
        if (actionType == class_1713.field_7791 && button == walletSlot) return;
        super.method_7593(slotIndex, button, actionType, player);
    }

    @Override public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = field_7761.get(index);
        if (!slot.method_7681() || !slot.method_7674(player)) return class_1799.field_8037;
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        // Stacks from the five wallet slots go to the player slots. Player stacks go to the wallet
        // slots, where each slot's own rules decide what fits.
        if (index < SLOTS) {
            if (!method_7616(stack, SLOTS, field_7761.size(), true)) return class_1799.field_8037;
        } else if (!method_7616(stack, 0, SLOTS, false)) {
            return class_1799.field_8037;
        }
        // A fully moved stack leaves the slot empty; a partly moved one only marks the slot
        // changed.
        if (stack.method_7960()) slot.method_53512(class_1799.field_8037);
        else slot.method_7668();
        return original;
    }

    @Override public boolean method_7597(class_1657 player) {
        // Compares by identity, so if the stack in walletSlot is replaced, even by an equal one,
        // the screen is no longer valid.
        return player.method_31548().method_5438(walletSlot) == wallet;
    }
}
