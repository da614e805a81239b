/*
 * Implements a wallet item that keeps coins and one credit card in its WalletContents component
 * instead of separate slots. Items get in when they are clicked onto the wallet, or the wallet
 * onto them, in an inventory. Both paths go through insert, which caps each coin type at
 * MAX_PER_COIN and accepts a single card. Using the wallet on the server opens a
 * WalletScreenHandler that is told which inventory slot holds it, and the tooltip shows the total
 * cash value.
 */
package de.valbeno;

import de.valbeno.screen.WalletScreenHandler;

import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5536;
import net.minecraft.class_5630;
import net.minecraft.class_5632;

/** The wallet: holds coins and a credit card in a single slot. */
public class WalletItem extends class_1792 {

    public WalletItem(class_1792.class_1793 settings) {
        super(settings);
    }

    public static WalletContents contents(class_1799 wallet) {
        // A wallet without the component reads as EMPTY.
        return wallet.method_57825(ModRegistry.WALLET_CONTENTS, WalletContents.EMPTY);
    }

    /** Coins and the credit card may be stowed; nothing else. */
    public static boolean accepts(class_1799 stack) {
        return stack.method_7909() instanceof CoinItem || stack.method_31574(ModRegistry.CREDIT_CARD);
    }

    /** Takes what it can of the stack into the wallet; returns how much was taken. */
    public static int insert(class_1799 wallet, class_1799 stack) {
        WalletContents c = contents(wallet);
        if (stack.method_7909() instanceof CoinItem coin) {
            int index = ModRegistry.COINS.indexOf(coin);
            // Example: with 60 copper stored, a stack of 10 gives n = 4 and leaves 6 in the stack;
            // with 64 stored, n is 0 and nothing changes.
            int n = Math.min(WalletContents.MAX_PER_COIN - c.get(index), stack.method_7947());
            if (n <= 0) return 0;
            wallet.method_57379(ModRegistry.WALLET_CONTENTS, c.with(index, c.get(index) + n));
            // The offered stack is shrunk in place, so callers see what was left.
            stack.method_7934(n);
            return n;
        }
        // A second card is refused while one is stored, and any extra cards stay in the offered
        // stack.
        if (stack.method_31574(ModRegistry.CREDIT_CARD) && !c.card()) {
            wallet.method_57379(ModRegistry.WALLET_CONTENTS, c.withCard(true));
            stack.method_7934(1);
            return 1;
        }
        return 0;
    }

    @Override
    public boolean method_31566(class_1799 wallet, class_1799 cursor, class_1735 slot,
                                class_5536 clickType, class_1657 player,
                                class_5630 cursorReference) {
        // Only click type field_27014 is handled; any other click returns false and keeps the
        // default behaviour.
        if (clickType != class_5536.field_27014) return false;
        // Only coins and the credit card go in.
        if (cursor.method_7960() || !accepts(cursor) || !slot.method_32754(player)) return false;
        if (insert(wallet, cursor) > 0) player.method_5783(ModSounds.COINS, 0.6f, 1.2f);
        // Returns true even when nothing fit, so the click counts as handled.
        return true;
    }

    @Override
    public boolean method_31565(class_1799 wallet, class_1735 slot, class_5536 clickType,
                                class_1657 player) {
        if (clickType != class_5536.field_27014) return false;
        class_1799 other = slot.method_7677();
        if (other.method_7960() || !accepts(other) || !slot.method_32754(player)) return false;
        // insert works on a copy; the slot's own stack is then reduced by n through the slot.
        int n = insert(wallet, other.method_7972());
        if (n > 0) {
            slot.method_7671(n);
            player.method_5783(ModSounds.COINS, 0.6f, 1.2f);
        }
        return true;
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (!world.field_9236 && user instanceof class_3222 player) {
            // Slot 40 is the offhand.
            int slot = hand == class_1268.field_5808 ? player.method_31548().field_7545 : 40;
            player.method_17355(new ExtendedScreenHandlerFactory<Integer>() {
                @Override
                public Integer getScreenOpeningData(class_3222 p) {
                    return slot;
                }

                @Override
                public class_2561 method_5476() {
                    return stack.method_7964();
                }

                @Override
                public class_1703 createMenu(int syncId, class_1661 inventory,
                                             class_1657 p) {
                    return new WalletScreenHandler(syncId, inventory, slot);
                }
            });
            ModSounds.playVaried(player, ModSounds.WALLET, 0.8f);
        }
        // The second argument is true only on the client.
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public Optional<class_5632> method_32346(class_1799 stack) {
        // The tooltip data is the wallet's contents, or EMPTY when the component is missing.
        return Optional.of(contents(stack));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        WalletContents c = contents(stack);
        tooltip.add(class_2561.method_43469("tooltip.valbeno.wallet_cash", Economy.format(c.value()))
                .method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43471("tooltip.valbeno.wallet_hint")
                .method_27692(class_124.field_1063));
    }
}
