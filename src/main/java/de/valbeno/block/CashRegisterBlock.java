/*
 * Cash register block. It creates a CashRegisterBlockEntity, has a fixed outline shape, and opens
 * the locked register screen titled with the stored owner name. When a player places it, that
 * player becomes the owner and the block is reported to OwnedBlocks. When it is replaced by a
 * different block, the stored coins are scattered and the removal is reported.
 */
package de.valbeno.block;

import de.valbeno.screen.RegisterLockedScreenHandler;

import net.minecraft.class_1264;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/** Kasse: Rechtsklick öffnet die gesperrte Kassenansicht mit dem Namen des Besitzers. */
public class CashRegisterBlock extends InteractiveBlock implements class_2343 {
    /**
     * The box runs from pixel 1 to 15 on both horizontal axes and from 0 to 11 in height, so the
     * register is 14 pixels wide and under three quarters of a block tall.
     */
    private static final class_265 SHAPE = method_9541(1, 0, 1, 15, 11, 15);

    public CashRegisterBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CashRegisterBlockEntity(pos, state);
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
            class_3726 context) {
        return SHAPE;
    }

    @Override
    protected void open(class_3222 player, class_2338 pos) {
        // The block entity is looked up in the player's own world. If the position holds anything
        // other than a register, no screen opens.
        if (player.method_37908().method_8321(pos) instanceof CashRegisterBlockEntity register) {
            // The title is the translation key with the owner name as its argument, so a register
            // that no player ever owned shows the default "?".
            openScreen(player, pos,
                    class_2561.method_43469("gui.valbeno.register_of", register.getOwnerName()),
                    RegisterLockedScreenHandler::new);
        }
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);
        // Only on the server and only for a player placer. A block placed by any other entity
        // keeps a null owner, isOwner then matches nobody, and OwnedBlocks is not told.
        if (!world.field_9236 && placer instanceof class_1657 player
                && world.method_8321(pos) instanceof CashRegisterBlockEntity register) {
            register.setOwner(player);
            OwnedBlocks.placed(world, pos, player);
        }
    }

    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Runs only when the block type itself changes, so a state change of the same register
        // keeps its coins. The entity is read here before super runs.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236
                && world.method_8321(pos) instanceof CashRegisterBlockEntity register) {
            class_1264.method_5451(world, pos, register.storage);
            OwnedBlocks.removed(world, pos, register);
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
