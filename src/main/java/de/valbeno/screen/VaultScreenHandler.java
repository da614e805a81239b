/*
 * Builds a vault's container: 18 item slots in two rows and 9 coin slots, then the player
 * inventory. One synced value is sent: the summed worth of the coin slots. When the world's
 * field_9236 flag is false and a vault sits at pos, the slots wrap the vault's own inventories, so
 * edits land in it directly. Otherwise fresh inventories from VaultBlockEntity's factories back
 * the slots. onOpen and onClose are called only when a vault was found.
 */
package de.valbeno.screen;

import de.valbeno.Coins;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;
import de.valbeno.block.VaultBlockEntity;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

/** Tresor: eigene Items und Münzen. Der Münzwert wird an den Client übertragen. */
public class VaultScreenHandler extends SyncedScreenHandler {
    public static final int ITEMS_Y = 28;
    public static final int COINS_Y = 76;
    public static final int PLAYER_Y = 108;
    /**
     * 18 item slots plus 9 coin slots; standardQuickMove uses 27 as the border to the player
     * slots.
     */
    private static final int OWN_SLOTS = 27;

    private final class_1263 items;
    private final class_1263 coins;
    private final VaultBlockEntity vault;

    public VaultScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        super(ModRegistry.VAULT_SCREEN, syncId, playerInventory, pos, 1);
        vault = !player.method_37908().field_9236
                && player.method_37908().method_8321(pos) instanceof VaultBlockEntity v ? v : null;
        items = vault != null ? vault.items : VaultBlockEntity.createItems();
        coins = vault != null ? vault.coins : VaultBlockEntity.createCoins();

        for (int row = 0; row < 2; row++)
            for (int col = 0; col < 9; col++)
                method_7621(new LimitedSlot(items, col + row * 9, 8 + col * 18, ITEMS_Y + row * 18));
        for (int col = 0; col < 9; col++)
            method_7621(new LimitedSlot(coins, col, 8 + col * 18, COINS_Y));

        addPlayerInventory(playerInventory, 8, PLAYER_Y);

        if (vault != null) vault.onOpen(player);
    }

    private static class LimitedSlot extends class_1735 {
        LimitedSlot(class_1263 inv, int index, int x, int y) { super(inv, index, x, y); }
        /**
         * Whether a stack fits is decided by the backing inventory's method_5437 for this slot
         * index.
         */
        @Override public boolean method_7680(class_1799 stack) { return field_7871.method_5437(method_34266(), stack); }
    }

    @Override
    protected long[] computeValues(class_3222 player, EconomyState state) {
        long sum = 0;
        // Adds Coins.stackValue for each coin slot, so the sum changes whenever coins are added or
        // removed.
        for (int i = 0; i < coins.method_5439(); i++) sum += Coins.stackValue(coins.method_5438(i));
        return new long[]{sum};
    }

    @Override public class_1799 method_7601(class_1657 player, int index) {
        return standardQuickMove(index, OWN_SLOTS);
    }

    @Override public boolean method_7597(class_1657 player) {
        // Ownership is checked again on every call, not only when the screen opens.
        return player.method_37908().method_8321(pos) instanceof VaultBlockEntity v
                && v.isOwner(player) && near(player, ModRegistry.VAULT);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // The super call runs first, and onClose then pairs with the onOpen call in the
        // constructor.
        if (vault != null) vault.onClose(player);
    }
}
