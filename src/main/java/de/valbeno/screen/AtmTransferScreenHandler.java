/*
 * Runs the slotless ATM transfer screen: the client sends receiver, whole-unit amount and reason
 * as one text action, which handleAction validates, rate-limits per player and passes to
 * Economy.transfer in cents. Button 0 reopens the main ATM screen at the same position.
 */
package de.valbeno.screen;

import de.valbeno.ActionPayload;
import de.valbeno.Coins;
import de.valbeno.Economy;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;
import de.valbeno.ModSounds;
import de.valbeno.ValbenoMod;
import de.valbeno.block.InteractiveBlock;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** Geldautomat → Überweisung: Name/Betrag/Grund als Text. Ohne Slots. */
public class AtmTransferScreenHandler extends SyncedScreenHandler implements ActionReceiver {
    public static final int BUTTON_BACK = 0;

    /**
     * Upper limit in whole units; the amount is multiplied by 100 before transfer, so the largest
     * sum passed on is 100,000,000 cents.
     */
    public static final long MAX_TALER = 1_000_000L;

    // Einfache Flood-Sperre pro Spieler: höchstens eine Überweisung pro Sekunde.
    private static final Map<UUID, Long> LAST_TRANSFER = new HashMap<>();

    public AtmTransferScreenHandler(int syncId, class_1661 inventory, class_2338 pos) {
        super(ModRegistry.ATM_TRANSFER_SCREEN, syncId, inventory, pos, 3);
    }

    @Override
    protected long[] computeValues(class_3222 player, EconomyState state) {
        return new long[]{
                state.getBalance(player.method_5667()),
                Coins.hasCard(player) ? 1 : 0,
                Math.round(ValbenoMod.config.transferFeePercent * 100.0)
        };
    }

    @Override
    public boolean method_7604(class_1657 player, int id) {
        if (id == BUTTON_BACK && player instanceof class_3222 sp) {
            InteractiveBlock.openScreen(sp, pos, ModRegistry.ATM.method_9518(), AtmScreenHandler::new);
            return true;
        }
        return false;
    }

    @Override
    public void handleAction(class_3222 sp, int action, String text) {
        // Only transfers are accepted, and only while the player is still near the ATM.
        if (action != ActionPayload.TRANSFER || !method_7597(sp)) {
            return;
        }
        // The limit of -1 keeps trailing empty strings, so a text with an empty reason still
        // yields three parts, the last one empty.
        String[] parts = text.split(ActionPayload.SEPARATOR, -1);
        if (parts.length != 3) {
            return;
        }
        String receiver = parts[0].trim();
        String amountText = parts[1].trim();
        String reason = parts[2].trim();
        if (receiver.isEmpty() || receiver.length() > 16 || reason.length() > ActionPayload.MAX_LENGTH) {
            return;
        }
        long taler;
        try {
            // Only whole numbers parse; "12.5" or an empty amount ends the action without a
            // message.
            taler = Long.parseLong(amountText);
        } catch (NumberFormatException e) {
            return;
        }
        if (taler <= 0 || taler > MAX_TALER) {
            return;
        }
        if (!Coins.hasCard(sp)) {
            Coins.notifyError(sp, "msg.valbeno.need_card");
            return;
        }
        // Milliseconds; with a last transfer at 5000 and now 5600, the gap of 600 is under 1000
        // and the transfer is refused.
        long now = class_156.method_658();
        if (now - LAST_TRANSFER.getOrDefault(sp.method_5667(), 0L) < 1000) {
            Coins.notifyError(sp, "msg.valbeno.too_fast");
            return;
        }
        // The time is recorded before the transfer runs, so a failed transfer also starts the
        // one-second wait.
        LAST_TRANSFER.put(sp.method_5667(), now);
        long cents = taler * 100L;
        // A null result means success; otherwise it is a message key shown together with the
        // receiver name.
        String error = Economy.transfer(sp, receiver, cents, reason);
        if (error != null) {
            Coins.notifyError(sp, error, receiver);
            return;
        }
        Coins.notify(sp, class_2561.method_43469("msg.valbeno.transfer_sent",
                        Economy.format(cents), receiver)
                .method_27692(class_124.field_1060));
        ModSounds.play(sp, ModSounds.CARD_APPROVED, 0.8f, 1.0f);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return near(player, ModRegistry.ATM);
    }
}
