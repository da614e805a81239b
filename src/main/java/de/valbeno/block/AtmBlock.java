package de.valbeno.block;

import de.valbeno.screen.AtmScreenHandler;

import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2754;
import net.minecraft.class_2756;
import net.minecraft.class_3222;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

/** Geldautomat: zwei Blöcke hoch, ohne Block-Entity; das Konto hängt am Spieler, nicht am Automaten. */
public class AtmBlock extends InteractiveBlock {
    /** The upper half carries the lit screen (luminance 7 in ModRegistry). */
    public static final class_2754<class_2756> HALF = class_2741.field_12533;

    /**
     * The default state is the lower half; method_9567 adds the upper half after placement.
     */
    public AtmBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(method_9564().method_11657(HALF, class_2756.field_12607));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Without the parent call the state would lack FACING, which InteractiveBlock reads when
        // placing, rotating and mirroring.
        super.method_9515(builder);
        builder.method_11667(HALF);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        class_2338 pos = ctx.method_8037();
        class_1937 world = ctx.method_8045();
        // The upper half needs room: not at the top build row, and the block above must be
        // replaceable.
        if (pos.method_10264() >= world.method_31600() - 1
                || !world.method_8320(pos.method_10084()).method_26166(ctx)) return null;
        // The parent call sets FACING towards the player; HALF is set again so the placed block is
        // always the lower half.
        return super.method_9605(ctx).method_11657(HALF, class_2756.field_12607);
    }

    /**
     * The upper half copies this state, so both halves share one FACING.
     */
    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        // Flag 3: neighbours are updated and clients get the upper half.
        world.method_8652(pos.method_10084(), state.method_11657(HALF, class_2756.field_12609), 3);
    }

    /**
     * Returning air here is what makes breaking either half remove the other, whichever half is
     * broken first.
     */
    @Override
    protected class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighborState,
                                     class_1936 world, class_2338 pos, class_2338 neighborPos) {
        class_2756 half = state.method_11654(HALF);
        // Only the face towards the other half matters: up for the lower, down for the upper.
        if (direction.method_10166() == class_2350.class_2351.field_11052
                && (half == class_2756.field_12607) == (direction == class_2350.field_11036)) {
            // If the other half is gone, this half goes too (air).
            return neighborState.method_27852(this) && neighborState.method_11654(HALF) != half
                    ? state : class_2246.field_10124.method_9564();
        }
        return state;
    }

    /**
     * A stray upper half without a lower half under it cannot stay, so a lone upper half never
     * remains.
     */
    @Override
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // The lower half always stands; the upper half only on a lower half of this block.
        if (state.method_11654(HALF) == class_2756.field_12607) return true;
        class_2680 below = world.method_8320(pos.method_10074());
        return below.method_27852(this) && below.method_11654(HALF) == class_2756.field_12607;
    }

    @Override
    protected void open(class_3222 player, class_2338 pos) {
        // Beide Hälften öffnen denselben Automaten; der Bildschirm bekommt die untere Position,
        // wie auch der Zurück-Knopf der Überweisung sie weitergibt.
        class_2338 lower = player.method_37908().method_8320(pos).method_11654(HALF) == class_2756.field_12609
                ? pos.method_10074() : pos;
        // Both halves therefore lead to one screen with one position, whichever half was clicked.
        openScreen(player, lower, method_9518(), AtmScreenHandler::new);
    }
}
