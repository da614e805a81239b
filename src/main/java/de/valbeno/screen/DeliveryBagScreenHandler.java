/*
 * Runs the delivery bag screen for the bag in a given inventory slot: nine content slots above the
 * player inventory, with the bag's own slot locked. A seal action from the client makes
 * handleAction copy the contents into a new sealed bag carrying a DeliveryInfo with sender,
 * optional receiver and cash-on-delivery price in cents, then clear the contents and use up one
 * bag. The parcel goes to an online receiver's inventory, to an offline receiver's stored parcels
 * in EconomyState, or back to the sender. The screen stays usable only while that same bag stack
 * remains in its slot.
 */
package de.valbeno.screen;

import de.valbeno.ActionPayload;
import de.valbeno.Coins;
import de.valbeno.DeliveryBagItem;
import de.valbeno.DeliveryInfo;
import de.valbeno.Economy;
import de.valbeno.EconomyState;
import de.valbeno.ModRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

/** Lieferbeutel: Inhalt, Empfänger (leer = ohne Empfänger) und optionaler
 *  Nachnahme-Preis. Versiegeln verbraucht den Beutel und liefert ein
 *  versiegeltes Paket aus – direkt an den Empfänger, in dessen Paket-Inbox
 *  oder zurück an den Absender. */
public class DeliveryBagScreenHandler extends class_1703 implements ActionReceiver {
    /**
     * Handler slot indices 0 to 8 are the contents, 9 to 35 the main inventory and 36 to 44 the
     * hotbar, drawn at y 96 + 58 = 154.
     */
    public static final int SLOTS = 9;
    public static final int CONTENT_Y = 20;
    public static final int PLAYER_Y = 96;
    /**
     * Whole units; the stored price is multiplied by 100 into cents.
     */
    public static final long MAX_PRICE_TALER = 1_000_000L;

    private final class_1657 player;
    private final int bagSlot;
    /**
     * The exact stack taken from the slot at construction, compared by identity in method_7597.
     */
    private final class_1799 bag;
    private final class_1277 contents = new class_1277(SLOTS) {
        @Override
        public boolean method_5437(int slot, class_1799 stack) {
            return DeliveryBagItem.allowedInBag(stack);
        }
    };

    public DeliveryBagScreenHandler(int syncId, class_1661 playerInventory, int bagSlot) {
        super(ModRegistry.DELIVERY_BAG_SCREEN, syncId);
        this.player = playerInventory.field_7546;
        this.bagSlot = bagSlot;
        this.bag = playerInventory.method_5438(bagSlot);
        for (int col = 0; col < SLOTS; ++col) {
            this.method_7621(new class_1735(this.contents, col, 8 + col * 18, CONTENT_Y) {
                @Override
                public boolean method_7680(class_1799 stack) {
                    return DeliveryBagItem.allowedInBag(stack);
                }
            });
        }
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory indices run row by row; for example row 1, column 2 is inventory
                // index 20, drawn at x 44, y 114.
                this.method_7621(playerSlot(playerInventory, col + row * 9 + 9,
                        8 + col * 18, PLAYER_Y + row * 18));
            }
        }
        for (int col = 0; col < 9; ++col) {
            this.method_7621(playerSlot(playerInventory, col, 8 + col * 18, PLAYER_Y + 58));
        }
    }

    private class_1735 playerSlot(class_1263 inv, int index, int x, int y) {
        // Only the slot holding the bag gets a slot that refuses both taking and inserting, so the
        // bag cannot be moved while the screen is open.
        if (index != this.bagSlot) {
            return new class_1735(inv, index, x, y);
        }
        return new class_1735(inv, index, x, y) {
            @Override
            public boolean method_7674(class_1657 playerEntity) {
                return false;
            }

            @Override
            public boolean method_7680(class_1799 stack) {
                return false;
            }
        };
    }

    @Override
    public void handleAction(class_3222 sp, int action, String data) {
        // Only sealing is accepted, and only while the bag is unchanged in its slot.
        if (action != ActionPayload.SEAL_BAG || !method_7597(sp)) {
            return;
        }
        // With limit -1 an empty price still gives two parts; an empty receiver name means the
        // parcel has no receiver.
        String[] parts = data.split(ActionPayload.SEPARATOR, -1);
        if (parts.length != 2) {
            return;
        }
        String receiverName = parts[0].trim();
        String priceText = parts[1].trim();

        List<class_1799> items = new ArrayList<>();
        for (int i = 0; i < SLOTS; ++i) {
            if (!this.contents.method_5438(i).method_7960()) {
                // Copies are stored, since the content stacks are cleared right after sealing.
                items.add(this.contents.method_5438(i).method_7972());
            }
        }
        if (items.isEmpty()) {
            Coins.notifyError(sp, "msg.valbeno.bag_empty");
            return;
        }
        EconomyState s = EconomyState.get(sp.method_5682());
        Optional<UUID> receiver = Optional.empty();
        String recipientName = "";
        if (!receiverName.isEmpty()) {
            UUID receiverId = s.findAccount(receiverName);
            if (receiverId == null) {
                Coins.notifyError(sp, "msg.valbeno.transfer_unknown", receiverName);
                return;
            }
            if (receiverId.equals(sp.method_5667())) {
                Coins.notifyError(sp, "msg.valbeno.bag_self");
                return;
            }
            receiver = Optional.of(receiverId);
            recipientName = s.names.getOrDefault(receiverId, receiverName);
        }
        long price = 0L;
        if (!priceText.isEmpty()) {
            try {
                price = Long.parseLong(priceText);
            } catch (NumberFormatException e) {
                // An unparsable price becomes -1 so the range check rejects it; an empty field
                // keeps 0, meaning no cash on delivery, and for example "25" is stored as 2500
                // cents.
                price = -1L; // ungültig → Ablehnung unten
            }
            if (price < 0 || price > MAX_PRICE_TALER) {
                Coins.notifyError(sp, "msg.valbeno.bag_bad_price");
                return;
            }
        }
        class_1799 sealed = new class_1799(ModRegistry.SEALED_DELIVERY_BAG);
        sealed.method_57379(class_9334.field_49622, class_9288.method_57493(items));
        sealed.method_57379(ModRegistry.DELIVERY_INFO, new DeliveryInfo(sp.method_5667(),
                sp.method_7334().getName(), receiver, recipientName, price * 100L));
        // Needed because method_7595 hands leftover contents back on close; without clearing, the
        // items would exist both in the parcel and in the player's inventory.
        this.contents.method_5448();
        // Removes one bag; if it was the last, the slot becomes empty, which decides below where a
        // parcel without receiver goes.
        this.bag.method_7934(1);

        // Versiegel-Geräusche
        sp.method_37908().method_43128(null, sp.method_23317(), sp.method_23318(), sp.method_23321(),
                class_3417.field_34376, class_3419.field_15248, 0.9f, 0.7f);
        sp.method_37908().method_43128(null, sp.method_23317(), sp.method_23318(), sp.method_23321(),
                class_3417.field_14581.comp_349(), class_3419.field_15248, 0.8f, 1.3f);

        class_2561 msg = class_2561.method_43471("msg.valbeno.bag_sealed")
                .method_27692(class_124.field_1060);
        // The cash-on-delivery note is appended to a copy of the message only for a positive
        // price.
        if (price > 0) {
            msg = msg.method_27661().method_10852(class_2561.method_43469(
                    "msg.valbeno.bag_sealed_cod", Economy.format(price * 100L))
                    .method_27692(class_124.field_1065));
        }
        if (receiver.isPresent()) {
            class_3222 online = sp.method_5682().method_3760().method_14602(receiver.get());
            if (online != null) {
                announceArrival(online, sealed);
                online.method_31548().method_7398(sealed);
                msg = msg.method_27661().method_10852(class_2561.method_43469(
                        "msg.valbeno.bag_delivered", recipientName)
                        .method_27692(class_124.field_1080));
            } else {
                // An offline receiver gets the parcel in serialized form, stored under that
                // account in EconomyState.
                s.addParcel(receiver.get(), sealed.method_57358(sp.method_56673()));
                msg = msg.method_27661().method_10852(class_2561.method_43469(
                        "msg.valbeno.bag_delivered_later", recipientName)
                        .method_27692(class_124.field_1080));
            }
        } else if (this.bag.method_7960()) {
            sp.method_31548().method_5447(this.bagSlot, sealed); // Slot leer → direkt zurück
        } else {
            sp.method_31548().method_7398(sealed); // sonst ins Inventar
        }
        sp.method_7353(msg, false);
        // Closing here returns nothing, since the contents were already cleared.
        sp.method_7346();
    }

    /** Meldet dem Empfänger ein angekommenes Paket. */
    public static void announceArrival(class_3222 target, class_1799 sealed) {
        // A stack without DeliveryInfo gets no message or sound; otherwise the sender is named and
        // a positive price is added as a cash-on-delivery note.
        DeliveryInfo info = sealed.method_57824(ModRegistry.DELIVERY_INFO);
        if (info == null) {
            return;
        }
        class_2561 text = class_2561.method_43469("msg.valbeno.bag_arrived", info.senderName())
                .method_27692(class_124.field_1065);
        if (info.price() > 0) {
            text = text.method_27661().method_10852(class_2561.method_43469(
                    "msg.valbeno.bag_sealed_cod", Economy.format(info.price()))
                    .method_27692(class_124.field_1054));
        }
        target.method_7353(text, false);
        target.method_17356(class_3417.field_34375, class_3419.field_15248, 0.8f, 1.1f);
    }

    @Override
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // For a swap the button is the hotbar index, so swapping the bag's hotbar slot is blocked
        // whichever slot is under the cursor.
        if (actionType == class_1713.field_7791 && button == this.bagSlot) {
            return; // Tasten-Tausch mit dem Beutel-Slot verhindern
        }
        super.method_7593(slotIndex, button, actionType, player);
    }

    @Override
    public class_1799 method_7601(class_1657 player, int index) {
        class_1735 slot = this.field_7761.get(index);
        // The locked bag slot refuses taking, so shift-clicking the bag moves nothing.
        if (!slot.method_7681() || !slot.method_7674(player)) {
            return class_1799.field_8037;
        }
        class_1799 stack = slot.method_7677();
        class_1799 original = stack.method_7972();
        if (index < SLOTS) {
            // Contents go to the player slots, filling from the last one; player stacks go only
            // into the nine content slots, where allowedInBag applies.
            if (!this.method_7616(stack, SLOTS, this.field_7761.size(), true)) {
                return class_1799.field_8037;
            }
        } else if (!this.method_7616(stack, 0, SLOTS, false)) {
            return class_1799.field_8037;
        }
        if (stack.method_7960()) {
            slot.method_53512(class_1799.field_8037);
        } else {
            slot.method_7668();
        }
        // Returns the stack as it was before the move; an empty result means nothing moved.
        return original;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // Identity comparison: any other stack in the slot, even an identical-looking bag, makes
        // the screen unusable.
        return player.method_31548().method_5438(this.bagSlot) == this.bag
                && this.bag.method_7909() instanceof DeliveryBagItem;
    }

    @Override
    public void method_7595(class_1657 player) {
        super.method_7595(player);
        this.method_7607(player, this.contents);
    }
}
