/*
 * Gives the shelf's owner the stock slots, which take full stacks only, a button that links the
 * nearest register, and an action that sets the row prices. On the server the slots wrap the
 * shelf's own stock, so placing goods stocks the shelf directly; the client works on a blank
 * inventory that slot sync fills. One synced value tells whether a register is linked. Only the
 * owner, standing near the shelf, can keep the screen open or send prices.
 */
package de.valbeno.screen;

import de.valbeno.ActionPayload;
import de.valbeno.Coins;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;
import de.valbeno.block.ShelfBlockEntity;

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

/** The shelf while the owner stocks it, sets the row prices and links it to a register. */
public class ShelfOwnerScreenHandler extends SyncedScreenHandler implements ActionReceiver {

    public ShelfOwnerScreenHandler(int syncId, class_1661 inventory, class_2338 pos) {
        super(ModRegistry.SHELF_OWNER_SCREEN, syncId, inventory, pos, 1);

        class_1263 stock = !player.method_37908().field_9236
                && player.method_37908().method_8321(pos) instanceof ShelfBlockEntity s ? s.stock
                : new class_1277(ShelfBlockEntity.SIZE);

        for (int row = 0; row < ShelfBlockEntity.ROWS; row++) {
            for (int col = 0; col < ShelfBlockEntity.PER_ROW; col++) {
                method_7621(new class_1735(stock, row * ShelfBlockEntity.PER_ROW + col, 8 + col * 18, 20 + row * 18) {
                    // An occupied slot refuses further goods, so each slot holds at most one full
                    // stack.
                    @Override
                    public boolean method_7680(class_1799 stack) {
                        // full stacks only — the price covers a whole stack
                        return !method_7681() && ShelfBlockEntity.isFullStack(stack);
                    }

                    // Limits how many items a click may place: a right-click placing one item, or
                    // any amount below the stack's maximum, returns the stack untouched, so
                    // partial stacks never enter the shelf.
                    @Override
                    public class_1799 method_32755(class_1799 stack, int amount) {
                        if (amount >= stack.method_7914() && method_7680(stack)) {
                            return super.method_32755(stack, amount);
                        }
                        return stack;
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
        return new long[]{s != null && s.linkedRegister() != null ? 1 : 0};
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        ShelfBlockEntity s = shelf();
        if (id == 0 && s != null && s.isOwner(player)) {
            // The method returns true even when no register is in range, so the click counts as
            // handled either way.
            if (s.linkNearestRegister()) {
                Coins.notify(player, class_2561.method_43471("msg.valbeno.shelf_linked").method_27692(class_124.field_1060));
            } else {
                Coins.notifyError(player, "msg.valbeno.shelf_no_register", ShelfBlockEntity.LINK_RANGE);
            }
            return true;
        }
        return false;
    }

    @Override
    public void handleAction(class_3222 sp, int action, String value) {
        ShelfBlockEntity s = shelf();
        // The shelf-prices action carries the four row prices as "p0;p1;p2;p3".
        if (action != ActionPayload.SHELF_PRICES || s == null || !method_7597(sp)) return;
        // Each of the first ROWS parts becomes that row's price; a missing part or a non-number
        // keeps the row's current price. For example, "10;x;30" sets rows 0 and 2 and leaves the
        // others unchanged, and extra parts are ignored.
        String[] parts = value.split(";");
        long[] prices = new long[ShelfBlockEntity.ROWS];
        for (int i = 0; i < prices.length; i++) {
            try {
                prices[i] = Long.parseLong(parts[i].trim());
            } catch (RuntimeException e) {
                prices[i] = s.getPrice(i);
            }
        }
        s.setPrices(prices);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Shift-clicked stacks still meet each shelf slot's insert rule, so only full stacks reach
        // empty slots.
        return standardQuickMove(index, ShelfBlockEntity.SIZE);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        ShelfBlockEntity s = shelf();
        // Ownership is required in addition to distance, which also limits handleAction to the
        // owner.
        return s != null && s.isOwner(player) && near(player, ModRegistry.SHELF);
    }
}
