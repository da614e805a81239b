/*
 * Runs the ATM screen: coins dropped into its one deposit slot or shift-clicked from the player
 * inventory are credited to the account at once, and buttons withdraw coins, deposit all carried
 * coins, send a statement or open the transfer screen. Every money action first passes
 * requireCard, and every deposit ends in deposited, which books the amount in EconomyState,
 * notifies the player and plays a coin sound.
 */
package de.valbeno.screen;

import de.valbeno.AccountNamesPayload;
import de.valbeno.CoinItem;
import de.valbeno.Coins;
import de.valbeno.Economy;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;
import de.valbeno.ModSounds;
import de.valbeno.block.InteractiveBlock;

import net.minecraft.class_124;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Geldautomat: Einzahlfach + Auszahltasten in 1er/10er Stückelungen.
 * Slot 0 = Einzahlfach, danach das Spielerinventar.
 */
public class AtmScreenHandler extends SyncedScreenHandler {
    /**
     * Button ids 0 to 3 withdraw one coin and 4 to 7 withdraw ten, the coin being
     * ModRegistry.COINS at index id % 4; for example id 6 gives index 2 and a count of 10.
     */
    public static final int BUTTON_WITHDRAW_TEN = 4; // Tasten 0..3: 1 Münze, 4..7: 10 Münzen
    public static final int BUTTON_DEPOSIT_ALL = 8;
    public static final int BUTTON_STATEMENT = 9;
    public static final int BUTTON_TRANSFER = 10;

    private final class_1277 depositSlot = new class_1277(1);
    /**
     * Set while the listener empties the slot, because clearing the slot changes the inventory
     * again and would otherwise re-run the deposit from inside the listener.
     */
    private boolean busy = false;

    public AtmScreenHandler(int syncId, class_1661 inventory, class_2338 pos) {
        super(ModRegistry.ATM_SCREEN, syncId, inventory, pos, 3);
        this.method_7621(new class_1735(depositSlot, 0, 8, 69) {
            @Override
            public boolean method_7680(class_1799 stack) {
                return stack.method_7909() instanceof CoinItem;
            }
        });
        this.addPlayerInventory(inventory, 8, 100);

        // Münzen im Einzahlfach werden sofort verbucht.
        depositSlot.method_5489(inv -> {
            class_1799 st = depositSlot.method_5438(0);
            // Without a bank card the coins stay in the slot and only the error message is shown.
            if (!busy && !st.method_7960() && player instanceof class_3222 sp && requireCard(sp)) {
                busy = true;
                long value = Coins.deposit(sp, st);
                depositSlot.method_5447(0, class_1799.field_8037);
                busy = false;
                deposited(sp, value);
            }
        });
    }

    private boolean requireCard(class_3222 sp) {
        if (!Coins.hasCard(sp)) {
            Coins.notifyError(sp, "msg.valbeno.need_card");
            return false;
        }
        return true;
    }

    /**
     * Amounts of zero or less are neither booked nor announced, so a deposit that yielded nothing
     * stays silent.
     */
    private void deposited(class_3222 sp, long value) {
        if (value <= 0) {
            return;
        }
        EconomyState.get(sp.method_5682()).book(sp.method_5667(), value,
                "Einzahlung am Geldautomaten");
        Coins.notify(sp, class_2561.method_43469("msg.valbeno.deposited", Economy.format(value))
                .method_27692(class_124.field_1060));
        ModSounds.playVaried(sp, ModSounds.COINS, 0.8f);
    }

    @Override
    protected long[] computeValues(class_3222 player, EconomyState state) {
        // The order is fixed: balance, value of coins carried, then 1 or 0 for whether a bank card
        // is held.
        return new long[]{
                state.getBalance(player.method_5667()),
                Coins.inventoryValue(player),
                Coins.hasCard(player) ? 1 : 0
        };
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        // Ids outside 0 to 10 are refused; when the card check fails the click still counts as
        // handled, and only the error is shown.
        if (!(player instanceof class_3222 sp) || id < 0 || id > 10) {
            return false;
        }
        if (!requireCard(sp)) {
            return true;
        }
        if (id == BUTTON_STATEMENT) {
            // The screen is closed before the statement is sent.
            sp.method_7346();
            Economy.sendStatement(sp);
            ModSounds.play(sp, ModSounds.ATM_BEEP, 0.6f, 1.2f);
            return true;
        }
        if (id == BUTTON_TRANSFER) {
            ModSounds.play(sp, ModSounds.ATM_BEEP, 0.6f, 1.2f);
            AccountNamesPayload.sendTo(sp);
            InteractiveBlock.openScreen(sp, pos,
                    class_2561.method_43471("gui.valbeno.transfer_title"),
                    AtmTransferScreenHandler::new);
            return true;
        }
        if (id == BUTTON_DEPOSIT_ALL) {
            // depositAll returns the total value taken from the inventory, which deposited then
            // books and announces.
            deposited(sp, Coins.depositAll(sp));
            return true;
        }
        CoinItem coin = ModRegistry.COINS.get(id % 4);
        int count = id >= BUTTON_WITHDRAW_TEN ? 10 : 1;
        if (Coins.withdraw(sp, coin, count)) {
            ModSounds.playVaried(sp, ModSounds.COINS, 0.8f);
        } else {
            Coins.notifyError(sp, "msg.valbeno.not_enough_money");
        }
        return true;
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        // Slot 0 is the deposit slot and is skipped; a coin stack in any player slot is deposited
        // whole and its slot emptied, while other items do not move.
        class_1735 slot = this.field_7761.get(index);
        if (index > 0 && slot.method_7681() && slot.method_7677().method_7909() instanceof CoinItem) {
            if (player instanceof class_3222 sp && requireCard(sp)) {
                long value = Coins.deposit(sp, slot.method_7677());
                slot.method_53512(class_1799.field_8037);
                deposited(sp, value);
            }
        }
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return near(player, ModRegistry.ATM);
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        // Returns any stack still left in the deposit slot to the player.
        this.method_7607(player, depositSlot);
    }
}
