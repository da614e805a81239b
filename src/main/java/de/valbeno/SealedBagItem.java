/*
 * Implements a sealed delivery bag item. Its DeliveryInfo component names the sender, the
 * addressee and an optional cash-on-delivery price, and its container component holds the goods.
 * On the server, using the bag first checks who may open it, and shows only a hint unless the
 * player crouches. It then collects payment through payCod when the opener is a paying addressee,
 * moves the contents into hand and inventory, and notifies both sides. contents() is shared by the
 * use path and by the tooltip, which lists the sender, the addressee, the price and the first few
 * stacks.
 */
package de.valbeno;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

/** The delivery bag: sealed until the addressee or the sender opens it. */
public class SealedBagItem extends class_1792 {

    /**
     * Upper bound on content lines in the tooltip; any stacks beyond it are summed into one "more"
     * line.
     */
    private static final int TOOLTIP_LINES = 5;

    public SealedBagItem(class_1792.class_1793 settings) {
        super(settings);
    }

    /** Everything inside, as a list of stacks. */
    public static List<class_1799> contents(class_1799 bag) {
        // A fresh ArrayList is returned, so removing from it, as method_7836 does, leaves the
        // bag's container component unchanged; a bag without the component falls back to the empty
        // default and yields an empty list.
        List<class_1799> list = new ArrayList<>();
        bag.method_57825(class_9334.field_49622, class_9288.field_49334).method_59715().forEach(list::add);
        return list;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 bag = user.method_5998(hand);
        DeliveryInfo info = bag.method_57824(ModRegistry.DELIVERY_INFO);
        // A bag with no DeliveryInfo behaves like a plain item: the use passes and nothing
        // happens.
        if (info == null) return class_1271.method_22430(bag);
        if (!world.field_9236 && user instanceof class_3222 sp) {
            // Sender status is worked out once up front because it picks the hint text, skips
            // payment and chooses the closing message.
            boolean sender = info.isSender(sp.method_5667());
            if (!info.mayOpen(sp.method_5667())) {
                Coins.notifyError(sp, "msg.valbeno.bag_not_for_you", info.recipientName());
                return class_1271.method_22431(bag);
            }
            // Not crouching: only a hint, nothing is opened or paid.
            if (!sp.method_5715()) {
                class_2561 hint = sender ? class_2561.method_43471("msg.valbeno.bag_hint_own")
                        : info.price() > 0
                        ? class_2561.method_43469("msg.valbeno.bag_hint_cod", Economy.format(info.price()))
                        : class_2561.method_43471("msg.valbeno.bag_hint");
                Coins.notify(sp, hint.method_27661().method_27692(class_124.field_1054));
                return class_1271.method_22428(bag);
            }
            // Order matters here. payCod runs only after the crouch check, so a hint never
            // charges. It runs only for a non-sender with a positive price, and a failed payment
            // leaves the bag sealed and unchanged.
            if (!sender && info.price() > 0 && !payCod(sp, info)) {
                Coins.notifyError(sp, "msg.valbeno.not_enough_money");
                return class_1271.method_22431(bag);
            }
            // Open the bag: the first stack goes into the hand, the rest into the inventory.
            List<class_1799> contents = contents(bag);
            // An empty bag still opens; the hand then receives an empty stack.
            class_1799 inHand = contents.isEmpty() ? class_1799.field_8037 : contents.remove(0);
            // The bag is used up before the hand is set. Opening one bag of a stack of several
            // shrinks the stack by one; the rest stays in the hand and the first item goes to the
            // inventory.
            bag.method_7934(1);
            // Example: holding 3 bags, one is used up and 2 remain, so the first item goes to the
            // inventory and inHand becomes the 2 remaining bags, which go back into the hand.
            if (!bag.method_7960()) { sp.method_31548().method_7398(inHand); inHand = bag; }
            user.method_6122(hand, inHand);
            for (class_1799 st : contents) sp.method_31548().method_7398(st);
            world.method_43128(null, sp.method_23317(), sp.method_23318(), sp.method_23321(), class_3417.field_34375,
                    class_3419.field_15248, 0.9f, 0.9f);
            if (sender) {
                Coins.notify(sp, class_2561.method_43471("msg.valbeno.bag_returned").method_27692(class_124.field_1060));
            } else {
                Coins.notify(sp, class_2561.method_43469("msg.valbeno.bag_opened", info.senderName())
                        .method_27692(class_124.field_1060));
                class_3222 senderPlayer = sp.method_5682().method_3760().method_14602(info.sender());
                // An online sender hears about the opening here only for bags without a price; for
                // paid bags payCod already passed a message to Economy.notifyOrMail.
                if (senderPlayer != null && info.price() <= 0) {
                    Coins.notify(senderPlayer, class_2561.method_43469("msg.valbeno.bag_opened_by", sp.method_5477())
                            .method_27692(class_124.field_1065));
                }
            }
            // The returned stack is what is now in the hand: the first item, or the bags left.
            return class_1271.method_22427(inHand);
        }
        // Reached on the client, or for a user that isn't a server player; the bag is returned
        // unchanged.
        return class_1271.method_29237(bag, true);
    }

    /** Cash on delivery for the addressee. Card debits the account plus a fee, otherwise cash is paid. */
    private static boolean payCod(class_3222 sp, DeliveryInfo info) {
        EconomyState s = EconomyState.get(sp.method_5682());
        long price = info.price();
        // The fee is rounded up: a price of 101 at a 2 percent fee gives 2.02, so 3; a price of 0
        // gives no fee.
        long fee = (long) Math.ceil(price * ValbenoMod.config.cardFeePercent / 100.0);
        String name = sp.method_7334().getName();
        // Card payment needs both a card and a successful take of price plus fee; if either fails
        // the code falls back to cash, which charges only the price and no fee.
        if (Coins.hasCard(sp) && s.take(sp.method_5667(), price + fee)) {
            // Only the fee goes to s.tax, while the addressee's ledger entry records the full
            // debit.
            s.tax(fee);
            s.book(sp.method_5667(), -(price + fee), "Nachnahme an " + info.senderName());
            ModSounds.play(sp, ModSounds.CARD_APPROVED, 0.8f, 1f);
        } else if (Coins.payCash(sp, price)) {
            ModSounds.playVaried(sp, ModSounds.COINS, 0.8f);
        } else {
            // Neither card nor cash covered the price and nothing has been credited yet, so the
            // caller can abort the opening.
            return false;
        }
        // The sender is credited the bare price on both paths, so the card fee is never passed on.
        s.add(info.sender(), price); // the price is credited to the sender's account
        s.book(info.sender(), price, "Nachnahme von " + name);
        // Economy.notifyOrMail is given both a styled chat text and a plain-text fallback for the
        // sender.
        Economy.notifyOrMail(sp.method_5682(), info.sender(),
                class_2561.method_43469("msg.valbeno.bag_paid", name, Economy.format(price))
                        .method_27692(class_124.field_1065),
                name + " hat deinen Lieferbeutel ge\u00f6ffnet und " + Economy.format(price) + " Nachnahme bezahlt");
        return true;
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        DeliveryInfo info = stack.method_57824(ModRegistry.DELIVERY_INFO);
        // Bags without DeliveryInfo get no extra tooltip lines.
        if (info == null) return;
        tooltip.add(class_2561.method_43469("tooltip.valbeno.bag_from", info.senderName())
                .method_27692(class_124.field_1080));
        // Without a recipient the bag is shown as addressed to anyone.
        tooltip.add(info.recipient().isPresent()
                ? class_2561.method_43469("tooltip.valbeno.bag_to", info.recipientName())
                .method_27692(class_124.field_1080)
                : class_2561.method_43471("tooltip.valbeno.bag_to_anyone").method_27692(class_124.field_1080));
        if (info.price() > 0)
            tooltip.add(class_2561.method_43469("tooltip.valbeno.bag_cod", Economy.format(info.price()))
                    .method_27692(class_124.field_1065));
        List<class_1799> contents = contents(stack);
        // Example: 8 stacks show lines for the first 5, then a "more" line with 3.
        for (int i = 0; i < Math.min(TOOLTIP_LINES, contents.size()); i++) {
            class_1799 st = contents.get(i);
            tooltip.add(class_2561.method_43469("tooltip.valbeno.bag_line", st.method_7947(), st.method_7964())
                    .method_27692(class_124.field_1068));
        }
        if (contents.size() > TOOLTIP_LINES)
            tooltip.add(class_2561.method_43469("tooltip.valbeno.bag_more",
                            contents.size() - TOOLTIP_LINES)
                    .method_27692(class_124.field_1063));
        tooltip.add(class_2561.method_43471("tooltip.valbeno.bag_open_hint")
                .method_27692(class_124.field_1063));
    }
}
