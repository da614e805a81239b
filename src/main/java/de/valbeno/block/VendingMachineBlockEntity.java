package de.valbeno.block;

import de.valbeno.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/**
 * Warenautomat: 27 Lagerplätze. Gleiche Waren (Item und Komponenten, Anzahl egal) bilden ein
 * Produkt mit eigenem Angebot aus Preis und Menge pro Kauf.
 */
public class VendingMachineBlockEntity extends class_2586 implements OwnedBlockEntity {
    /**
     * The stock size and every slot loop use this value.
     */
    public static final int SIZE = 27;

    /** Preis in ganzen Talern für {@code amount} Stück; die Bildschirme rechnen mal 100 in Cent. */
    public record Offer(long price, int amount) {}

    /** What a product costs until the owner sets its offer. */
    private static final Offer DEFAULT_OFFER = new Offer(1, 1);

    /** Das Angebot zu einem Produkt; das Produkt ist ein Einzelstück als Schlüssel. */
    private record Priced(class_1799 product, Offer offer) {}

    /**
     * The same filter as the vault's item slots: no coins, no containers, no shulker boxes. The
     * owner screen's slots defer to it.
     */
    public final class_1277 stock = new class_1277(SIZE) {
        // Slot checks made through the inventory go through the vault's rule.
        @Override
        public boolean method_5437(int slot, class_1799 stack) {
            return VaultBlockEntity.allowedItem(stack);
        }
    };

    /**
     * Offers stay when their product sells out, so a refill keeps its price.
     */
    private final List<Priced> offers = new ArrayList<>();
    /**
     * Null until a player places the machine; OwnedBlocks.removed then skips it.
     */
    private UUID owner;
    private String ownerName = "?";

    public VendingMachineBlockEntity(class_2338 pos, class_2680 state) {
        // The listener only sees the loading flag once the constructor runs, when all field
        // initialisers have run.
        super(ModRegistry.VENDING_MACHINE_ENTITY, pos, state);
        // Every stock change saves and syncs, except while loading.
        stock.method_5489(inv -> { if (!loading) { changed(); } });
    }

    /** Speichert und schickt den Stand an die Clients; die Kaufansicht und der Renderer lesen ihn dort. */
    public void changed() {
        // Marking dirty saves the data; the block update below reaches clients.
        method_5431();
        if (field_11863 != null && !field_11863.field_9236) {
            // The same state as old and new forces the client update; flag 2 without neighbour
            // updates.
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    /**
     * Goes through changed so the owner's name also reaches clients for the buy title.
     */
    public void setOwner(class_1657 player) {
        this.owner = player.method_5667();
        this.ownerName = player.method_7334().getName();
        changed();
    }

    @Override public UUID getOwner() { return owner; }
    @Override public String getOwnerName() { return ownerName; }
    @Override public boolean isEmpty() { return stock.method_5442(); }
    /**
     * Stored in OwnedBlocks keys; changing it makes count drop existing machine entries.
     */
    @Override public String category() { return "vending_machine"; }

    /** Die verschiedenen Waren im Lager, in Slot-Reihenfolge. */
    public List<class_1799> products() {
        List<class_1799> products = new ArrayList<>();
        for (int i = 0; i < SIZE; i++) {
            class_1799 stack = stock.method_5438(i);
            // method_31577 compares item and components but not count, so stacks of one product
            // with different sizes count once.
            if (stack.method_7960() || products.stream().anyMatch(p -> class_1799.method_31577(p, stack))) continue;
            // Copies of one item: a purchase splits the stacks in the stock, and the product handed
            // out must not shrink with them.
            products.add(stack.method_46651(1));
        }
        // Sold-out goods with an offer stay listed after the stocked ones, so their row reads sold out.
        for (Priced p : offers) {
            // A copy, so changes by the caller cannot alter the stored key.
            if (products.stream().noneMatch(q -> class_1799.method_31577(q, p.product()))) products.add(p.product().method_7972());
        }
        return products;
    }

    /**
     * Unpriced products report the default of 1 for 1.
     */
    public Offer offer(class_1799 product) {
        for (Priced p : offers) {
            if (class_1799.method_31577(p.product(), product)) return p.offer();
        }
        return DEFAULT_OFFER;
    }

    /**
     * The product is stored as a single copy, so the caller's stack can change afterwards. The new
     * offer goes to the end, which also moves that product in the sold-out part of products.
     */
    public void setOffer(class_1799 product, long price, int amount) {
        // Replaces the product's earlier offer, if any.
        offers.removeIf(p -> class_1799.method_31577(p.product(), product));
        offers.add(new Priced(product.method_46651(1), new Offer(price, amount)));
        changed();
    }

    /** Wie oft die eingestellte Menge noch im Lager liegt. */
    public int purchasesLeft(class_1799 product) {
        int count = 0;
        for (int i = 0; i < SIZE; i++) {
            class_1799 stack = stock.method_5438(i);
            if (!stack.method_7960() && class_1799.method_31577(stack, product)) count += stack.method_7947();
        }
        // Whole purchases only: 7 in stock at an amount of 3 leaves 2.
        return count / offer(product).amount();
    }

    /** Nimmt {@code amount} Stück der Ware aus dem Lager (in Slot-Reihenfolge) und gibt sie zurück. */
    public List<class_1799> takeGoods(class_1799 product, int amount) {
        // With too little stock the list holds fewer than amount items; nothing here refuses the
        // take.
        List<class_1799> taken = new ArrayList<>();
        int left = amount;
        for (int i = 0; i < SIZE && left > 0; i++) {
            class_1799 stack = stock.method_5438(i);
            if (stack.method_7960() || !class_1799.method_31577(stack, product)) continue;
            // split shrinks the stack in its slot; one piece per slot, each within the stack size.
            class_1799 part = stack.method_7971(Math.min(left, stack.method_7947()));
            left -= part.method_7947();
            taken.add(part);
        }
        // The stacks changed in place, so the listener is run once here (save and sync).
        stock.method_5431();
        return taken;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        // Only non-empty slots are written, each with its slot index.
        class_1262.method_5426(nbt, stock.method_54454(), registries);
        if (owner != null) nbt.method_25927("Owner", owner);
        nbt.method_10582("OwnerName", ownerName);
        // Every offer is written, including those of sold-out products.
        class_2499 list = new class_2499();
        for (Priced p : offers) {
            class_2487 entry = new class_2487();
            entry.method_10566("Item", p.product().method_57358(registries));
            entry.method_10544("Price", p.offer().price());
            entry.method_10569("Amount", p.offer().amount());
            list.add(entry);
        }
        nbt.method_10566("Offers", list);
    }

    // Inventory listeners fire while the stock is read back in (clear), which would push a
    // half-loaded state to the client — suspended for the duration of the load.
    private boolean loading = false;

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        loading = true;
        // Reading only fills the slots present in the NBT, so without clearing first, items from
        // before the load would stay in empty slots.
        stock.method_5448();
        class_1262.method_5429(nbt, stock.method_54454(), registries);
        loading = false;
        owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        // A missing key reads as "".
        ownerName = nbt.method_10558("OwnerName");
        offers.clear();
        // Type 10 asks for a list of compound entries; other entry types give an empty list.
        class_2499 list = nbt.method_10554("Offers", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            // The amount is raised to at least 1, since purchasesLeft divides by it.
            Offer offer = new Offer(entry.method_10537("Price"), Math.max(1, entry.method_10550("Amount")));
            // An unreadable product (e.g. an item that no longer exists) drops its offer.
            class_1799.method_57360(registries, entry.method_10562("Item"))
                    .ifPresent(product -> offers.add(new Priced(product, offer)));
        }
    }

    @Override
    public class_2596<class_2602> method_38235() {
        // Products, offers and stock go to the client with the full saved NBT.
        return class_2622.method_38585(this);
    }

    /**
     * The first chunk data sends the same full NBT, so a freshly loaded machine shows its stock at
     * once.
     */
    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        return method_38244(registries);
    }
}
