package de.valbeno.block;

import de.valbeno.ModRegistry;

import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3532;
import net.minecraft.class_7225;

/**
 * Storage for a player shop. Twelve slots in four rows of three; each row has its own price.
 */
public class ShelfBlockEntity extends class_2586 implements OwnedBlockEntity {
    public static final int ROWS = 4;
    public static final int PER_ROW = 3;
    public static final int SIZE = ROWS * PER_ROW;
    /** Upper price limit per row. */
    public static final long MAX_PRICE = 1_000_000L;
    /**
     * How far linkNearestRegister searches horizontally; vertically it searches ±8 blocks.
     */
    public static final int LINK_RANGE = 16;

    public final class_1277 stock = new class_1277(SIZE);
    /**
     * One price per row, in whole units; slotPrice multiplies by 100 to get cents.
     */
    private final long[] prices = { 1, 1, 1, 1 }; // per row
    private UUID owner;
    private String ownerName = "?";
    /** The register that serves this shelf; the money for sales flows into it. */
    private class_2338 register;

    public ShelfBlockEntity(class_2338 pos, class_2680 state) {
        super(ModRegistry.SHELF_ENTITY, pos, state);
        // Every stock change saves and syncs, except while loading.
        stock.method_5489(inv -> { if (!loading) { changed(); } });
    }

    /** Persists and pushes the state to the client — in-place stock changes (buy/sell, slot
     *  editing) only mark the block entity dirty otherwise, leaving the displayed items stale. */
    public void changed() {
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            // The same state is passed as old and new to force the client update; flag 2 sends it
            // without neighbour updates.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    public void setOwner(class_1657 player) {
        this.owner = player.method_5667();
        this.ownerName = player.method_7334().getName();
        changed();
    }

    @Override public UUID getOwner() { return owner; }
    @Override public String getOwnerName() { return ownerName; }
    @Override public boolean isEmpty() { return stock.method_5442(); }
    @Override public String category() { return "shelf"; }

    /**
     * No bounds check: row must be between 0 and ROWS - 1.
     */
    public long getPrice(int row) {
        return prices[row];
    }

    /** Whether the stack holds at least a full stack of its item. */
    public static boolean isFullStack(class_1799 stack) {
        return !stack.method_7960() && stack.method_7947() >= stack.method_7914();
    }

    /** What one buy of this slot costs in cents: the full row price for a full stack,
     *  otherwise the share of it for the actual count, rounded up. */
    public long slotPrice(int slot) {
        class_1799 stack = stock.method_5438(slot);
        if (stack.method_7960()) return 0;
        // Slot 7 is in row 7 / 3 = 2.
        long full = prices[slot / PER_ROW] * 100;
        if (stack.method_7947() >= stack.method_7914()) return full;
        // Ceiling division: with price 5, 100 cents a unit times 500, for 10 of 64 items that is
        // (5000 + 63) / 64 = 79 cents.
        return (full * stack.method_7947() + stack.method_7914() - 1) / stack.method_7914();
    }

    public void setPrices(long[] newPrices) {
        // Extra entries are ignored and missing rows keep their old price; each value is clamped
        // to 1..MAX_PRICE.
        for (int i = 0; i < ROWS && i < newPrices.length; i++) {
            prices[i] = class_3532.method_53062(newPrices[i], 1, MAX_PRICE);
        }
        changed();
    }

    public class_2338 getRegisterPos() {
        return register;
    }

    /** The shelf's own register — only if it still exists and still belongs to the owner. */
    public CashRegisterBlockEntity linkedRegister() {
        if (register == null || field_11863 == null) return null;
        // A stored position that is now another block or a register with another owner gives null,
        // but the link is kept.
        return field_11863.method_8321(register) instanceof CashRegisterBlockEntity r
                && owner != null && owner.equals(r.getOwner()) ? r : null;
    }

    /** Links the nearest register of the same owner within range. */
    public boolean linkNearestRegister() {
        if (field_11863 == null || owner == null) return false;
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        // Checks every position in the box around the shelf, about 33 × 17 × 33 block lookups.
        for (class_2338 p : class_2338.method_10097(
                field_11867.method_10069(-LINK_RANGE, -8, -LINK_RANGE), field_11867.method_10069(LINK_RANGE, 8, LINK_RANGE))) {
            if (field_11863.method_8321(p) instanceof CashRegisterBlockEntity r && owner.equals(r.getOwner())) {
                double d = p.method_10262(field_11867);
                // The iterated position is mutable, so the best one must be copied with
                // toImmutable.
                if (d < bestDist) { bestDist = d; best = p.method_10062(); }
            }
        }
        // With no register in range any earlier link is cleared.
        register = best;
        changed();
        return best != null;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        class_1262.method_5426(nbt, stock.method_54454(), registries);
        if (owner != null) {
            nbt.method_25927("Owner", owner);
        }
        nbt.method_10582("OwnerName", ownerName);
        nbt.method_10564("Prices", prices);
        if (register != null) {
            nbt.method_10544("Register", register.method_10063());
        }
    }

    // Inventory listeners fire while the stock is read back in, pushing a half-loaded state
    // to the client — suspend them for the duration of the load.
    private boolean loading = false;

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // The flag blocks the listener while the stock is cleared and refilled.
        loading = true;
        stock.method_5448();
        class_1262.method_5429(nbt, stock.method_54454(), registries);
        loading = false;
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        // Missing owner name reads as an empty string, not "?".
        ownerName = nbt.method_10558("OwnerName");
        long[] p = nbt.method_10565("Prices");
        for (int i = 0; i < ROWS; i++) {
            // Loaded prices are only raised to at least 1, not capped at MAX_PRICE as setPrices
            // does.
            prices[i] = i < p.length ? Math.max(1, p[i]) : 1;
        }
        register = nbt.method_10545("Register") ? class_2338.method_10092(nbt.method_10537("Register")) : null;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        // Client sync sends the full saved NBT, owner and register included.
        return class_2622.method_38585(this);
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_38244(registries);
    }
}
