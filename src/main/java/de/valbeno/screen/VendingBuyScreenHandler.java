/*
 * Handles purchases at a vending machine. The button id picks an entry of m.products(), and
 * payment chooses card or cash. The buyer is charged, the price is credited to the machine's owner
 * or booked as tax, and the goods go into the buyer's inventory. Notices go to the buyer and, when
 * online, to the owner. Three synced values give the client the card flag, the bank balance and
 * the cash in the inventory.
 */
package de.valbeno.screen;

import de.valbeno.Coins;
import de.valbeno.Economy;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;
import de.valbeno.ModSounds;
import de.valbeno.ValbenoMod;
import de.valbeno.block.VendingMachineBlockEntity;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Kaufansicht eines Warenautomaten. Bargeld zählt immer, Bankkarte nur mit ausreichend
 *  Guthaben inkl. Kartengebühr. Umsatz landet beim Betreiber oder wird als Steuer verbucht. */
public class VendingBuyScreenHandler extends SyncedScreenHandler {
    public VendingBuyScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        // The 3 matches the three values computeValues returns.
        super(ModRegistry.VENDING_BUY_SCREEN, syncId, playerInventory, pos, 3);
    }

    public VendingMachineBlockEntity machine() {
        return player.method_37908().method_8321(pos) instanceof VendingMachineBlockEntity m ? m : null;
    }

    @Override
    protected long[] computeValues(class_3222 player, EconomyState state) {
        return new long[]{
                Coins.hasCard(player) ? 1 : 0,
                state.getBalance(player.method_5667()),
                Coins.inventoryValue(player)};
    }

    /** Bezahlart für einen Kaufpreis: "card", "cash" oder null. */
    public static String payment(class_1657 player, long balance, long cash, long priceCents) {
        // Example: price 250 with cardFeePercent 3 gives 7.5, rounded up to 8, so the card needs a
        // balance of at least 258. The card is chosen first whenever it covers price plus fee,
        // even if cash would also do.
        long fee = (long) Math.ceil(priceCents * ValbenoMod.config.cardFeePercent / 100.0);
        if (Coins.hasCard(player) && balance >= priceCents + fee) return "card";
        if (cash >= priceCents) return "cash";
        return null;
    }

    @Override public boolean method_7604(class_1657 player, int id) {
        if (!(player instanceof class_3222 sp)) return false;
        VendingMachineBlockEntity m = machine();
        List<class_1799> products = m == null ? null : m.products();
        // A missing machine, a missing product list or an id outside the list returns false, so
        // the click is not handled.
        if (products == null || id < 0 || id >= products.size()) return false;
        // Owners can't buy from their own machine; returning true marks the click as handled.
        if (m.isOwner(sp)) {
            Coins.notifyError(sp, "msg.valbeno.own_machine");
            return true;
        }
        class_1799 product = products.get(id);
        VendingMachineBlockEntity.Offer offer = m.offer(product);
        // This is checked before any money moves, so a sold-out product costs nothing.
        if (m.purchasesLeft(product) < 1) {
            Coins.notifyError(sp, "msg.valbeno.sold_out");
            return true;
        }
        EconomyState s = EconomyState.get(sp.method_5682());
        // Offer prices are stored in whole units and turned into cents here; an offer of 5 becomes
        // 500.
        long price = offer.price() * 100L;

        String method = payment(sp, s.getBalance(sp.method_5667()), Coins.inventoryValue(sp), price);
        if (method == null) {
            Coins.notifyError(sp, "msg.valbeno.not_enough_money");
            return true;
        }
        if (method.equals("card")) {
            // The same formula as in payment, so the fee charged equals the fee that was checked
            // against the balance.
            long fee = (long) Math.ceil(price * ValbenoMod.config.cardFeePercent / 100.0);
            // The buyer pays price plus fee. The fee goes to tax, and the booking records the full
            // amount as negative.
            s.take(sp.method_5667(), price + fee);
            s.tax(fee);
            s.book(sp.method_5667(), -(price + fee), "Kartenzahlung am Warenautomat von " + m.getOwnerName());
        } else if (!Coins.payCash(sp, price)) {
            Coins.notifyError(sp, "msg.valbeno.not_enough_money");
            return true;
        }

        UUID owner = m.getOwner();
        if (owner != null) {
            // The owner receives only the price; the card fee stays with tax.
            s.add(owner, price);
            s.book(owner, price, "Verkauf am Warenautomat an " + sp.method_7334().getName());
        } else {
            s.tax(price);   // herrenloser Automat: Staatshaushalt
        }

        // Ware aus dem Automaten nehmen und dem Käufer geben.
        for (class_1799 goods : m.takeGoods(product, offer.amount()))
            sp.method_31548().method_7398(goods);

        Coins.notify(sp, class_2561.method_43469("msg.valbeno.bought", offer.amount(),
                product.method_7964(), Economy.format(price)).method_27692(class_124.field_1060));
        // The sound follows the payment method: the card sound for card payments, the coin sound
        // for cash.
        ModSounds.playVaried(sp, method.equals("card") ? ModSounds.CARD_APPROVED : ModSounds.COINS, 0.8f);

        // Betreiber wird benachrichtigt, falls online.
        class_3222 ownerPlayer = owner == null ? null
                : sp.method_5682().method_3760().method_14602(owner);
        // The owner is looked up among online players; an offline owner gets no notice, but was
        // already credited above.
        if (ownerPlayer != null) {
            Coins.notify(ownerPlayer, class_2561.method_43469("msg.valbeno.vending_sale",
                    sp.method_5477(), offer.amount(), product.method_7964(), Economy.format(price))
                    .method_27692(class_124.field_1065));
            ModSounds.play(ownerPlayer, ModSounds.COINS, 0.5f, 1.3f);
        }
        return true;
    }

    @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }

    @Override public boolean method_7597(class_1657 player) {
        // Any nearby player may use this view; the owner is turned away only when trying to buy.
        return machine() != null && near(player, ModRegistry.VENDING_MACHINE);
    }
}
