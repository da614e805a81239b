/*
 * Runs the locked cash register screen: one coin-only pay slot above the player inventory, plus
 * server-side handling of card payments and the password. Coins put into the pay slot fire its
 * change listener, which moves as many as fit into the register block entity and leaves the rest
 * in the slot. Card payments arrive as action packets. They are debited from the player's bank
 * balance with a fee and turned into newly created coins inside the register. A correct password,
 * or the owner's first one, opens the unlocked storage screen at the same position. Three synced
 * values tell the client whether a password exists, whether the viewer owns the register and
 * whether they carry a card.
 */
package de.valbeno.screen;

import de.valbeno.ActionPayload;
import de.valbeno.CoinItem;
import de.valbeno.Coins;
import de.valbeno.Economy;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;
import de.valbeno.ModSounds;
import de.valbeno.ValbenoMod;
import de.valbeno.block.CashRegisterBlockEntity;
import de.valbeno.block.InteractiveBlock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1277;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3414;

/**
 * The register while it is locked: customers pay in cash (coins into the pay slot) or by card,
 * and the owner sets or enters the password to open the till.
 */
public class RegisterLockedScreenHandler extends SyncedScreenHandler implements ActionReceiver {

    /**
     * Button id checked in method_7604; only the owner's click on it clears the password.
     */
    public static final int BUTTON_RESET_PASSWORD = 0;
    /**
     * Upper bound in whole taler; multiplied by 100 it stays at 100,000,000 cents, far from long
     * overflow.
     */
    private static final long MAX_CARD_AMOUNT = 1_000_000L;
    /**
     * Time of each player's last password attempt, keyed by UUID and static, so the pause holds
     * across all open register screens and after reopening one.
     */
    private static final Map<UUID, Long> LAST_ATTEMPT = new HashMap<>();

    private final class_1277 paySlot = new class_1277(1);
    /**
     * Set while payCash writes the leftover back, because that write fires the pay slot's listener
     * again and would otherwise re-enter payCash.
     */
    private boolean busy = false;

    public RegisterLockedScreenHandler(int syncId, class_1661 inventory, class_2338 pos) {
        super(ModRegistry.REGISTER_LOCKED_SCREEN, syncId, inventory, pos, 3);

        // Becomes slot 0 of this handler, the single container slot that quick-move counts.
        method_7621(new class_1735(paySlot, 0, 8, 20) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof CoinItem;
            }
        });

        addPlayerInventory(inventory, 8, 76);
        // Every change to the pay slot, whether by click, drag or shift-click, runs payCash.
        paySlot.method_5489(inv -> payCash());
    }

    /**
     * Looked up fresh on each call, so it gives null once the block at pos is gone or replaced.
     */
    private CashRegisterBlockEntity register() {
        return player.method_37908().method_8321(pos) instanceof CashRegisterBlockEntity r ? r : null;
    }

    // --- paying in cash -------------------------------------------------------------

    private void payCash() {
        class_1799 st = paySlot.method_5438(0);
        CashRegisterBlockEntity r = register();
        // Does nothing on the client and while a payment is already being processed.
        if (busy || st.method_7960() || r == null || !(player instanceof class_3222 sp)) return;
        busy = true;
        int before = st.method_7947();
        // A copy is handed over, so the slot's own stack keeps its original count for the
        // calculation below.
        class_1799 leftover = r.insert(st.method_7972());
        // Only the coins the register accepted are valued: with 64 coins in the slot and 14 left
        // over, the value of 50 coins counts as paid.
        long paid = Coins.stackValue(st.method_46651(before - leftover.method_7947()));
        paySlot.method_5447(0, leftover);
        busy = false;
        if (paid > 0) paid(sp, r, paid, "msg.valbeno.paid_cash", ModSounds.COINS);
        if (!leftover.method_7960()) Coins.notifyError(sp, "msg.valbeno.register_full");
    }

    private void paid(class_3222 sp, CashRegisterBlockEntity r,
                      long amount, String key, class_3414 sound) {
        Coins.notify(sp, class_2561.method_43469(key, Economy.format(amount)).method_27692(class_124.field_1060));
        ModSounds.playVaried(sp, sound, 0.8f);
        // Tell the register's owner about the payment, if online.
        class_3222 owner = r.getOwner() == null ? null
                : sp.method_5682().method_3760().method_14602(r.getOwner());
        // An owner paying into their own register gets the payment notice but not the second owner
        // notice.
        if (owner != null && owner != sp) {
            Coins.notify(owner, class_2561.method_43469("msg.valbeno.register_received",
                    sp.method_5477(), Economy.format(amount)).method_27692(class_124.field_1065));
            ModSounds.play(owner, ModSounds.COINS, 0.5f, 1.3f);
        }
    }

    // --- GUI sync -------------------------------------------------------------------

    @Override
    protected long[] computeValues(class_3222 player, EconomyState state) {
        CashRegisterBlockEntity r = register();
        return new long[]{
                r != null && r.hasPassword() ? 1 : 0,
                r != null && r.isOwner(player) ? 1 : 0,
                Coins.hasCard(player) ? 1 : 0
        };
    }

    // --- buttons --------------------------------------------------------------------

    @Override
    public boolean method_7604(class_1657 player, int id) {
        CashRegisterBlockEntity r = register();
        if (id == BUTTON_RESET_PASSWORD && r != null && r.isOwner(player)) {
            r.clearPassword();
            Coins.notify(player, class_2561.method_43471("msg.valbeno.password_cleared").method_27692(class_124.field_1054));
            return true;
        }
        return false;
    }

    // --- password + card payment ----------------------------------------------------

    @Override
    public void handleAction(class_3222 sp, int action, String value) {
        CashRegisterBlockEntity r = register();
        // Drops the action once the player may no longer use the screen, and caps the text length
        // before any parsing.
        if (r == null || !method_7597(sp) || value.length() > ActionPayload.MAX_LENGTH) return;
        // A card payment or a password; other ids are ignored.
        if (action == ActionPayload.PAY_CARD) {
            payCard(sp, r, value);
            return;
        }
        if (action != ActionPayload.PASSWORD) return;
        submitPassword(sp, r, value);
    }

    /** Pays the register by card; the amount is given in whole taler. */
    private void payCard(class_3222 sp, CashRegisterBlockEntity r, String value) {
        long taler;
        try {
            taler = Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Blank, non-numeric, zero, negative and over-limit amounts are dropped without a message.
        if (taler <= 0 || taler > MAX_CARD_AMOUNT) return;
        long cents = taler * 100;
        if (!Coins.hasCard(sp)) {
            Coins.notifyError(sp, "msg.valbeno.need_card");
            return;
        }
        List<class_1799> coins = Coins.breakdown(cents);
        // Checked before any money is taken, so a full register costs the player nothing.
        if (!r.canFit(coins)) {
            Coins.notifyError(sp, "msg.valbeno.register_full");
            return;
        }

        EconomyState s = EconomyState.get(sp.method_5682());
        // The fee is rounded up to a whole cent: 1000 cents at a 2.5 percent fee gives ceil(25.0)
        // = 25, and 999 cents gives ceil(24.975) = 25.
        long fee = (long) Math.ceil(cents * ValbenoMod.config.cardFeePercent / 100.0);
        // Price and fee are debited in one step; if the balance falls short, nothing else happens.
        if (!s.take(sp.method_5667(), cents + fee)) {
            Coins.notifyError(sp, "msg.valbeno.not_enough_money");
            return;
        }
        s.tax(fee);
        // The fee goes to tax, while the price becomes new coins in the register, so the cash in
        // circulation grows by that amount.
        s.cashOutstanding += cents;
        s.book(sp.method_5667(), -(cents + fee), "Kartenzahlung an der Kasse von " + r.getOwnerName());
        for (class_1799 st : coins) r.insert(st);
        paid(sp, r, cents, "msg.valbeno.paid_card", ModSounds.CARD_APPROVED);
    }

    private void submitPassword(class_3222 sp, CashRegisterBlockEntity r, String password) {
        long now = class_156.method_658();
        // Attempts less than 1500 apart on this clock are refused. The time is recorded below
        // before the password is checked, so right and wrong attempts both restart the pause.
        if (now - LAST_ATTEMPT.getOrDefault(sp.method_5667(), 0L) < 1500) {
            Coins.notifyError(sp, "msg.valbeno.too_fast");
            return;
        }
        LAST_ATTEMPT.put(sp.method_5667(), now);

        // A register without a password can only be set up, not unlocked, and only by its owner.
        if (!r.hasPassword()) {
            // Only the owner may set the first password.
            if (!r.isOwner(sp)) {
                Coins.notifyError(sp, "msg.valbeno.register_not_setup");
                return;
            }
            if (password.length() < 3) {
                Coins.notifyError(sp, "msg.valbeno.password_short");
                return;
            }
            // Setting the first password opens the storage at once.
            r.setPassword(password);
            Coins.notify(sp, class_2561.method_43471("msg.valbeno.password_set").method_27692(class_124.field_1060));
            openStorage(sp);
            return;
        }

        if (r.checkPassword(password)) openStorage(sp);
        else Coins.notifyError(sp, "msg.valbeno.password_wrong");
    }

    private void openStorage(class_3222 sp) {
        ModSounds.play(sp, ModSounds.REGISTER_OPEN, 0.9f, 1.0f);
        InteractiveBlock.openScreen(sp, pos, class_2561.method_43471("gui.valbeno.register_title"),
                RegisterScreenHandler::new);
    }

    // --- slots ----------------------------------------------------------------------

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // With one container slot, shift-clicking coins from the player inventory moves them into
        // the pay slot, which pays them through the listener.
        return standardQuickMove(index, 1);
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Also guards handleAction, so actions from a player who walked away, or whose register
        // was broken, are dropped.
        return register() != null && near(player, ModRegistry.CASH_REGISTER);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        method_7607(player, paySlot); // return coins that did not fit into the register
    }
}
