/*
 * Runs the keypad screen of a vault door. The client sends a typed code as an action. handleAction
 * checks its format and rate-limits it per player. It then either sets the first code, which only
 * the owner may do, or checks the code against the door's lock, and on success opens the door and
 * calls method_7346 on the player. Two values are synced: whether a code is set and whether the
 * viewer owns the door. The owner clears the code with button 0, so the next owner entry sets a
 * new one.
 */
package de.valbeno.screen;

import de.valbeno.ActionPayload;
import de.valbeno.Coins;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;
import de.valbeno.ModSounds;
import de.valbeno.block.VaultDoorBlock;
import de.valbeno.block.VaultDoorBlockEntity;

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

/** Tresortür mit Ziffernfeld. Der Besitzer legt den Code fest und kann ihn per Knopf zurücksetzen. */
public class VaultDoorScreenHandler extends SyncedScreenHandler implements ActionReceiver {
    public static final int BUTTON_RESET = 0;
    /**
     * Codes of 1 to 3 digits pass the format check in handleAction but are refused when setting a
     * first code; checks against an existing code only enforce MAX_DIGITS.
     */
    public static final int MIN_DIGITS = 4;
    public static final int MAX_DIGITS = 8;

    /** Letzter Türversuch pro Spieler (Bruteforce-Schutz). */
    private static final Map<UUID, Long> LAST_ATTEMPT = new HashMap<>();

    public VaultDoorScreenHandler(int syncId, class_1661 playerInventory, class_2338 pos) {
        // The 2 matches the length of the array computeValues returns.
        super(ModRegistry.VAULT_DOOR_SCREEN, syncId, playerInventory, pos, 2);
    }

    private VaultDoorBlockEntity door() {
        // The door is looked up from the world on every call instead of being stored; null means
        // the block at pos is no longer a VaultDoorBlockEntity.
        return player.method_37908().method_8321(pos) instanceof VaultDoorBlockEntity d ? d : null;
    }

    @Override
    protected long[] computeValues(class_3222 player, EconomyState state) {
        VaultDoorBlockEntity d = door();
        // Index 0 is 1 when a code is set and index 1 is 1 when the viewer owns the door; both are
        // 0 once the door is gone.
        return new long[]{d != null && d.lock.isSet() ? 1 : 0, d != null && d.isOwner(player) ? 1 : 0};
    }

    @Override public boolean method_7604(class_1657 player, int id) {
        VaultDoorBlockEntity d = door();
        // Only the owner can clear; any other id or player returns false and the lock is left
        // untouched.
        if (id == BUTTON_RESET && d != null && d.isOwner(player)) {
            d.lock.clear();
            d.codeChanged();
            Coins.notify(player, class_2561.method_43471("msg.valbeno.code_cleared").method_27692(class_124.field_1054));
            return true;
        }
        return false;
    }

    @Override public void handleAction(class_3222 sp, int action, String value) {
        VaultDoorBlockEntity d = door();
        // Nur die Code-Eingabe
        if (action != ActionPayload.VAULT_DOOR_CODE || d == null || !method_7597(sp)) return;
        String code = value.trim();
        // For example, " 1234 " becomes "1234" and is accepted, while "12ab" or a 9-digit string
        // is dropped without a message or a timer update. An empty string passes both tests, since
        // allMatch is true when there are no characters.
        if (code.length() > MAX_DIGITS || !code.chars().allMatch(Character::isDigit)) return;

        long now = class_156.method_658();
        // Example: if the last accepted attempt was at 10000, an attempt at 11000 is refused (1000
        // < 1500). Because a refusal is not recorded, the next attempt is allowed from 11500 on.
        if (now - LAST_ATTEMPT.getOrDefault(sp.method_5667(), 0L) < 1500) {
            Coins.notifyError(sp, "msg.valbeno.too_fast");
            return;
        }
        // The time is recorded before the code is judged, so right and wrong codes both start a
        // new wait.
        LAST_ATTEMPT.put(sp.method_5667(), now);

        if (!d.lock.isSet()) {
            // Erstbelegung — nur der Besitzer darf sperren.
            if (!d.isOwner(sp)) {
                Coins.notifyError(sp, "msg.valbeno.door_not_setup");
                return;
            }
            if (code.length() < MIN_DIGITS) {
                Coins.notifyError(sp, "msg.valbeno.code_short");
                return;
            }
            d.lock.set(code);
            d.codeChanged();
            Coins.notify(sp, class_2561.method_43471("msg.valbeno.code_set").method_27692(class_124.field_1060));
            // Setting the first code also opens the door, so the owner needs no second entry.
            openDoor(sp);
        } else if (d.lock.check(code)) {
            d.codeChanged();
            openDoor(sp);
        } else {
            Coins.notifyError(sp, "msg.valbeno.code_wrong");
            // Only this branch reports a wrong code to the block entity.
            d.wrongCode();
        }
    }

    private void openDoor(class_3222 sp) {
        ModSounds.play(sp, ModSounds.CARD_APPROVED, 0.8f, 1.1f);
        // The sound plays, then the door is set open at this handler's pos, then method_7346 is
        // called.
        VaultDoorBlock.setOpen(sp.method_37908(), pos, true);
        sp.method_7346();
    }

    /**
     * No slots are added here, so a quick move always yields the empty stack.
     */
    @Override public class_1799 method_7601(class_1657 player, int index) { return class_1799.field_8037; }

    @Override public boolean method_7597(class_1657 player) {
        return door() != null && near(player, ModRegistry.VAULT_DOOR);
    }
}
