/*
 * Block item that refuses placement once the placing player already owns as many blocks of its
 * category as the supplier allows. It counts through OwnedBlocks and, on refusal, sends an error
 * naming the limit and the block.
 */
package de.valbeno.block;

import de.valbeno.Coins;

import java.util.function.IntSupplier;

import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_2248;
import net.minecraft.class_3222;

/** Block-Item, das pro Spieler und Kategorie nur bis zu einem Limit platzierbar ist. */
public class LimitedBlockItem extends class_1747 {
    private final String category;
    private final IntSupplier max;

    public LimitedBlockItem(class_2248 block, class_1792.class_1793 settings, String category, IntSupplier max) {
        super(block, settings);
        this.category = category;
        this.max = max;
    }

    @Override
    public class_1269 method_7712(class_1750 context) {
        // Only server players are checked; any other context places normally.
        if (context.method_8036() instanceof class_3222 player) {
            // The limit is read on every use, so a changed value applies at once.
            int limit = max.getAsInt();
            int owned = OwnedBlocks.count(player.method_5682(), player.method_5667(), category);
            // Reaching the limit already refuses. With a limit of 3 and 3 owned, the fourth is not
            // placed and the message shows 3 and the block name.
            if (owned >= limit) {
                Coins.notifyError(player, "msg.valbeno.limit_reached", limit, method_7711().method_9518());
                return class_1269.field_5814;
            }
        }
        return super.method_7712(context);
    }
}
