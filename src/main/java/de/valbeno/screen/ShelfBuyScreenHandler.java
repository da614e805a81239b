/*
 * Lets customers buy the shelf's goods stack by stack, while the shelf slots refuse direct taking
 * or placing. A click on a shelf slot goes to buyStacks, which collects one slot or every
 * non-empty slot in its row. It buys them one after another through buySlot. buySlot checks the
 * linked register and takes cash, or else bank money plus a card fee. It then puts newly created
 * coins into the register and hands the stack to the buyer, reporting its price or error through
 * two fields that buyStacks reads right after each call. Four synced values show card ownership,
 * bank balance, cash carried and whether a register is linked.
 */
package de.valbeno.screen;

import de.valbeno.Coins;
import de.valbeno.Economy;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;
import de.valbeno.ModSounds;
import de.valbeno.ValbenoMod;
import de.valbeno.block.CashRegisterBlockEntity;
import de.valbeno.block.ShelfBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * The shelf for customers: clicking a slot buys its whole stack, shift-clicking buys the whole
 * row. The goods cannot be taken out of the slots directly; the payment, in cash or by card,
 * goes into the linked register.
 */
public class ShelfBuyScreenHandler extends SyncedScreenHandler {

    /**
     * Error key of the last failed buySlot; only meaningful right after it returned null.
     */
    private String lastError;
    /**
     * Price of the last successful buySlot, read by buyStacks to sum the total.
     */
    private long lastPrice;

    public ShelfBuyScreenHandler(int syncId, class_1661 inventory, class_2338 pos) {
        super(ModRegistry.SHELF_BUY_SCREEN, syncId, inventory, pos, 4);

        // On the server the slots wrap the shelf's own stock; the client, or a missing block
        // entity, gets a blank inventory that slot sync fills.
        class_1263 stock = !player.method_37908().field_9236
                && player.method_37908().method_8321(pos) instanceof ShelfBlockEntity s ? s.stock
                : new class_1277(ShelfBlockEntity.SIZE);

        for (int row = 0; row < ShelfBlockEntity.ROWS; row++) {
            for (int col = 0; col < ShelfBlockEntity.PER_ROW; col++) {
                method_7621(new class_1735(stock, row * ShelfBlockEntity.PER_ROW + col, 8 + col * 18, 20 + row * 18) {
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        // Neither placing into nor taking from these slots is allowed, so goods
                        // leave only through buySlot.
                        return false;
                    }

                    @Override
                    public boolean method_7674(class_1657 playerEntity) {
                        return false;
                    }
                });
            }
        }
        addPlayerInventory(inventory, 8, 122);
    }

    public ShelfBlockEntity shelf() {
        return player.method_37908().method_8321(pos) instanceof ShelfBlockEntity s ? s : null;
    }

    @Override
    protected long[] computeValues(class_3222 player, EconomyState state) {
        ShelfBlockEntity s = shelf();
        return new long[]{
                Coins.hasCard(player) ? 1 : 0,
                state.getBalance(player.method_5667()),
                Coins.inventoryValue(player),
                s != null && s.linkedRegister() != null ? 1 : 0
        };
    }

    // --- buying ---------------------------------------------------------------------

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Clicks outside the shelf grid, including those in the player inventory, take the normal
        // path.
        if (slotIndex < 0 || slotIndex >= ShelfBlockEntity.SIZE) {
            super.method_7593(slotIndex, button, actionType, player);
            return;
        }
        if (!(player instanceof class_3222 sp)) return;
        // A plain click buys the stack and a shift-click buys the row; every other action type on
        // a shelf slot is swallowed, so goods cannot be swapped, thrown or cloned out.
        if (actionType == class_1713.field_7790 || actionType == class_1713.field_7794) {
            buyStacks(sp, slotIndex, actionType == class_1713.field_7794);
        }
    }

    /** Sells the single clicked stack, or — when whole-row is requested — the full row of stacks at once. */
    private void buyStacks(class_3222 sp, int slot, boolean wholeRow) {
        ShelfBlockEntity s = shelf();
        if (s == null || s.stock.method_5438(slot).method_7960()) return;
        if (s.linkedRegister() == null) {
            Coins.notifyError(sp, "msg.valbeno.shelf_closed");
            return;
        }

        List<Integer> slots = new ArrayList<>();
        if (wholeRow) {
            // Rounds down to the row start: with nine slots per row, slot 13 gives first = 9 and
            // scans slots 9 to 17.
            int first = (slot / ShelfBlockEntity.PER_ROW) * ShelfBlockEntity.PER_ROW;
            for (int i = first; i < first + ShelfBlockEntity.PER_ROW; i++) {
                if (!s.stock.method_5438(i).method_7960()) slots.add(i);
            }
        } else {
            slots.add(slot);
        }

        int stacks = 0;
        int items = 0;
        long total = 0;
        boolean anyCard = false;
        // Copied before the purchase empties the slot, so the message can still name the item.
        class_1799 sample = s.stock.method_5438(slot).method_7972();
        String error = null;
        for (int i : slots) {
            // Copied for the same reason: after buySlot the slot is empty and its count would read
            // zero.
            class_1799 before = s.stock.method_5438(i).method_7972();
            Boolean card = buySlot(sp, s, i);
            if (card == null) {
                error = lastError;
                // Buying stops at the first failure; stacks already bought stay sold and paid.
                break;
            }
            anyCard |= card;
            stacks++;
            items += before.method_7947();
            total += lastPrice;
        }
        // The error is shown only when nothing was bought; after a partial row purchase, the
        // summary covers only the sold stacks.
        if (stacks == 0) {
            if (error != null) Coins.notifyError(sp, error);
            return;
        }
        Coins.notify(sp, class_2561.method_43469("msg.valbeno.bought_stacks",
                stacks, items, sample.method_7964(), Economy.format(total)).method_27692(class_124.field_1060));
        // The card sound plays if any of the stacks was paid by card.
        ModSounds.playVaried(sp, anyCard ? ModSounds.CARD_APPROVED : ModSounds.COINS, 0.8f);

        class_3222 owner = s.getOwner() == null ? null
                : sp.method_5682().method_3760().method_14602(s.getOwner());
        // No owner notice is sent when the owner buys from their own shelf or is offline.
        if (owner != null && owner != sp) {
            Coins.notify(owner, class_2561.method_43469("msg.valbeno.vending_sale",
                    sp.method_5477(), items, sample.method_7964(), Economy.format(total)).method_27692(class_124.field_1065));
            ModSounds.play(owner, ModSounds.COINS, 0.5f, 1.3f);
        }
    }

    /** @return whether the sale was card-paid, or null on failure (lastError set) */
    private Boolean buySlot(class_3222 sp, ShelfBlockEntity s, int slot) {
        CashRegisterBlockEntity register = s.linkedRegister();
        class_1799 stack = s.stock.method_5438(slot);
        if (register == null || stack.method_7960()) {
            lastError = "msg.valbeno.shelf_closed";
            return null;
        }
        EconomyState state = EconomyState.get(sp.method_5682());
        long price = s.slotPrice(slot);
        long fee = (long) Math.ceil(price * ValbenoMod.config.cardFeePercent / 100.0);
        List<class_1799> coins = Coins.breakdown(price);
        // Checked before any payment, so a full register stops the sale without taking money.
        if (!register.canFit(coins)) {
            lastError = "msg.valbeno.register_full";
            return null;
        }

        boolean card;
        // Cash is preferred whenever the coins carried cover the price, and it pays no fee; the
        // card is used only when cash falls short.
        if (Coins.inventoryValue(sp) >= price) {
            if (!Coins.payCash(sp, price)) {
                lastError = "msg.valbeno.not_enough_money";
                return null;
            }
            card = false;
        } else if (Coins.hasCard(sp) && state.take(sp.method_5667(), price + fee)) {
            state.tax(fee);
            state.book(sp.method_5667(), -(price + fee), "Kartenzahlung am Regal von " + s.getOwnerName());
            card = true;
        } else {
            lastError = "msg.valbeno.not_enough_money";
            return null;
        }

        // Raised on both paths, since the coins put into the register are newly created from the
        // price.
        state.cashOutstanding += price;
        for (class_1799 c : coins) register.insert(c);
        // The stack is removed from the shelf and given to the buyer; it is dropped on the ground
        // if the inventory is full.
        sp.method_31548().method_7398(s.stock.method_5441(slot));
        s.changed(); // removeStack(int) fires no listener, so the clients' shelf would keep the goods
        lastPrice = price;
        return card;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Shift-clicks in the player inventory reach this and move nothing; shift-clicks on shelf
        // slots never get here, because method_7593 handles them.
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Closes the screen once the shelf is gone or the player is more than 8 blocks from its
        // center.
        return shelf() != null && near(player, ModRegistry.SHELF);
    }
}
