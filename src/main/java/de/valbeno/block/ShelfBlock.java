/*
 * Two-block shopping shelf whose lower half alone carries the ShelfBlockEntity; mainPos sends
 * every interaction to that lower block. Placement checks for room above, then places the upper
 * half and records the placer as owner. Neighbour updates keep the halves paired, so losing one
 * turns the other into air, and they recompute the connection flags from horizontally adjacent
 * shelves. Opening picks the owner view or the buy view, and replacing the lower half with another
 * block drops its stock and removes it from the owner's list of owned blocks.
 */
package de.valbeno.block;

import de.valbeno.screen.ShelfBuyScreenHandler;
import de.valbeno.screen.ShelfOwnerScreenHandler;

import net.minecraft.class_1264;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_3222;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

/**
 * Two-block-high shopping shelf. The block entity lives in the lower half; {@link #mainPos} maps
 * clicks on the upper half onto it. Connector flags are recomputed on neighbour updates.
 */
public class ShelfBlock extends InteractiveBlock implements class_2343, MultiBlockPart {
    public static final class_2754<class_2756> HALF = class_2741.field_12533;
    /** Another identical shelf is adjacent on the shelf's +side / −side — drives the outer-side cap. */
    public static final class_2746 CONNECT_POS = class_2746.method_11825("connect_pos");
    public static final class_2746 CONNECT_NEG = class_2746.method_11825("connect_neg");

    public ShelfBlock(class_4970.class_2251 settings) {
        super(settings);
        // A fresh shelf defaults to the lower half with both connection flags off.
        this.method_9590(this.method_9564()
                .method_11657(HALF, class_2756.field_12607)
                .method_11657(CONNECT_POS, false).method_11657(CONNECT_NEG, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        super.method_9515(builder);
        // Adds these properties alongside those the superclass registers, such as FACING.
        builder.method_11667(HALF, CONNECT_POS, CONNECT_NEG);
    }

    @Override
    public class_2338 mainPos(class_2680 state, class_2338 pos) {
        // Upper half at (5, 65, 5) maps to the lower half at (5, 64, 5); the lower half maps to
        // itself.
        return state.method_11654(HALF) == class_2756.field_12609 ? pos.method_10074() : pos;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Only the lower half gets a block entity; the upper half has none.
        return state.method_11654(HALF) == class_2756.field_12607 ? new ShelfBlockEntity(pos, state) : null;
    }

    /** A neighbor joins if it's the same shelf facing the same way and of the same half. */
    private class_2680 connected(class_2680 state, class_4538 world, class_2338 pos) {
        // The +side is the facing turned clockwise: a shelf facing north has its +side to the east
        // and its -side to the west.
        class_2350 posSide = state.method_11654(FACING).method_10170();
        return state
                .method_11657(CONNECT_POS, joins(state, world.method_8320(pos.method_10093(posSide))))
                .method_11657(CONNECT_NEG, joins(state, world.method_8320(pos.method_10093(posSide.method_10153()))));
    }

    /**
     * Halves must match too, so a lower half only joins other lower halves at the same height.
     */
    private boolean joins(class_2680 self, class_2680 other) {
        return other.method_27852(this) && other.method_11654(FACING) == self.method_11654(FACING)
                && other.method_11654(HALF) == self.method_11654(HALF);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2338 pos = ctx.method_8037();
        class_1937 world = ctx.method_8045();
        // Returning null cancels placement when the block is too close to the world's top limit or
        // the block above can't be replaced by the upper half.
        if (pos.method_10264() >= world.method_31600() - 1
                || !world.method_8320(pos.method_10084()).method_26166(ctx)) return null;
        // Keeps the superclass state (such as its facing), forces the lower half, and sets the
        // connection flags from the neighbours at this position.
        return connected(super.method_9605(ctx).method_11657(HALF, class_2756.field_12607), world, pos);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        class_2338 up = pos.method_10084();
        // The upper half works out its own connection flags at its position, because the shelves
        // beside it may differ from those beside the lower half.
        world.method_8652(up, connected(state.method_11657(HALF, class_2756.field_12609), world, up), 3);
        // Record the placer as owner and link the nearest register.
        if (!world.field_9236 && placer instanceof class_1657 player && world.method_8321(pos)
                instanceof ShelfBlockEntity shelf) {
            // The owner must be set first, because linkNearestRegister returns false at once while
            // the owner is null.
            shelf.setOwner(player);
            OwnedBlocks.placed(world, pos, player);
            shelf.linkNearestRegister();
        }
    }

    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction,
                                     class_2680 neighborState, class_1936 world,
                                     class_2338 pos, class_2338 neighborPos) {
        class_2756 half = state.method_11654(HALF);
        // Of the vertical faces, only the one facing the other half matters: up for the lower
        // half, down for the upper half.
        if (direction.method_10166() == class_2350.class_2351.field_11052) {
            if ((half == class_2756.field_12607) != (direction == class_2350.field_11036)) {
                return state; // not the face towards the other half
            }
            // The other half must still be there, otherwise this half breaks too.
            return (neighborState.method_27852(this) && neighborState.method_11654(HALF) != half)
                    ? state : class_2246.field_10124.method_9564();
        }
        // Only the horizontal sides affect the visual (outer-side planks).
        return connected(state, world, pos);
    }

    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // The lower half can always stay; the upper half needs a lower shelf half directly beneath
        // it.
        if (state.method_11654(HALF) == class_2756.field_12607) {
            return true;
        }
        class_2680 below = world.method_8320(pos.method_10074());
        return below.method_27852(this) && below.method_11654(HALF) == class_2756.field_12607;
    }

    @Override
    protected void open(class_3222 player, class_2338 pos) {
        // Clicks on either half are resolved to the lower half's block entity.
        class_2338 main = mainPos(player.method_37908().method_8320(pos), pos);
        if (!(player.method_37908().method_8321(main) instanceof ShelfBlockEntity shelf)) return;
        // Crouching always shows the buy view, also for the owner.
        if (shelf.isOwner(player) && !player.method_5715()) {
            openScreen(player, main, class_2561.method_43471("gui.valbeno.shelf_owner_title"),
                    ShelfOwnerScreenHandler::new);
        } else {
            openScreen(player, main, class_2561.method_43469(
                    "gui.valbeno.shelf_of", shelf.getOwnerName()), ShelfBuyScreenHandler::new);
        }
    }

    @Override
    public class_2680 method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // In creative mode, breaking the upper half clears the lower half right here, with its
        // break event, before the superclass handling runs.
        if (!world.field_9236 && player.method_7337() && state.method_11654(HALF) == class_2756.field_12609) {
            class_2338 below = pos.method_10074();
            class_2680 belowState = world.method_8320(below);
            if (belowState.method_27852(this) && belowState.method_11654(HALF) == class_2756.field_12607) {
                world.method_8652(below, class_2246.field_10124.method_9564(), 35);
                world.method_8444(player, 2001, below,
                        class_2248.method_9507(belowState));
            }
        }
        return super.method_9576(world, pos, state, player);
    }

    /** Drop the shelf's stock when the block is really replaced. */
    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only when the block type really changes, so flag or half changes on the same shelf
        // keep the stock, and only on the server; the superclass call below runs in every case.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236
                && world.method_8321(pos) instanceof ShelfBlockEntity shelf) {
            class_1264.method_5451(world, pos, shelf.stock);
            OwnedBlocks.removed(world, pos, shelf);
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
