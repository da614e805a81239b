package de.valbeno.block;

import de.valbeno.screen.VendingBuyScreenHandler;
import de.valbeno.screen.VendingOwnerScreenHandler;

import net.minecraft.class_1264;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_4970;

/** Warenautomat: der Besitzer befüllt ihn und setzt die Preise, alle anderen kaufen. */
public class VendingMachineBlock extends InteractiveBlock implements class_2343 {

    /**
     * The stock and offers live in the block entity, not in the block state.
     */
    public VendingMachineBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new VendingMachineBlockEntity(pos, state);
    }

    @Override
    protected void open(class_3222 player, class_2338 pos) {
        // Without this block entity at pos no screen opens.
        if (!(player.method_37908().method_8321(pos) instanceof VendingMachineBlockEntity machine)) return;
        // Crouching always shows the buy view, also for the owner.
        if (machine.isOwner(player) && !player.method_5715()) {
            openScreen(player, pos, class_2561.method_43471("gui.valbeno.vending_owner_title"),
                    VendingOwnerScreenHandler::new);
        } else {
            // Buyers see the owner's name in the title; the owner sees a fixed title.
            openScreen(player, pos, class_2561.method_43469("gui.valbeno.vending_of", machine.getOwnerName()),
                    VendingBuyScreenHandler::new);
        }
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        // The parent call runs first; owner and registration follow only once the block entity
        // exists.
        super.method_9567(world, pos, state, placer, itemStack);
        // Owner and count only on the server and only for a player placer.
        if (!world.field_9236 && placer instanceof class_1657 player
                && world.method_8321(pos) instanceof VendingMachineBlockEntity machine) {
            machine.setOwner(player);
            OwnedBlocks.placed(world, pos, player);
        }
    }

    /** Drops the stock when the block is really replaced. */
    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // A state change of the same block (e.g. rotation) keeps the stock.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236
                && world.method_8321(pos) instanceof VendingMachineBlockEntity machine) {
            // Every stock slot is dropped at the machine's position before it goes.
            class_1264.method_5451(world, pos, machine.stock);
            // Needs owner and category from the block entity, so it runs before the parent removes
            // it.
            OwnedBlocks.removed(world, pos, machine);
        }
        // Last, because the parent call removes the block entity.
        super.method_9536(state, world, pos, newState, moved);
    }
}
