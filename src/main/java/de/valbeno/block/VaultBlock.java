/*
 * Single-block storage that only its owner can open; anyone else gets an error naming the owner.
 * The block supplies separate client and server tickers and forwards synced block events to its
 * block entity. Placing it records the placer as owner and adds it to their owned blocks.
 * Replacing it with another block drops both its item and coin inventories and then removes it
 * from that list.
 */
package de.valbeno.block;

import de.valbeno.Coins;
import de.valbeno.ModRegistry;
import de.valbeno.screen.VaultScreenHandler;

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
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/** Owner-bound storage block. */
public class VaultBlock extends InteractiveBlock implements class_2343 {
    /**
     * Measured in sixteenths of a block: one pixel inset on each horizontal side and one short of
     * the top.
     */
    private static final class_265 SHAPE = method_9541(1, 0, 1, 15, 15, 15);

    public VaultBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new VaultBlockEntity(pos, state);
    }

    @Override protected class_265 method_9530(class_2680 state, class_1922 world,
                                              class_2338 pos, class_3726 context) { return SHAPE; }

    @Override
    protected void open(class_3222 player, class_2338 pos) {
        // Does nothing if the block entity at this spot is not a vault.
        if (!(player.method_37908().method_8321(pos) instanceof VaultBlockEntity vault)) return;
        if (!vault.isOwner(player)) {
            Coins.notifyError(player, "msg.valbeno.vault_of", vault.getOwnerName());
            return;
        }
        openScreen(player, pos, class_2561.method_43471("gui.valbeno.vault"), VaultScreenHandler::new);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // Returns no ticker for any other block entity type, so the unchecked cast below only ever
        // sees the vault type.
        if (type != ModRegistry.VAULT_ENTITY) return null;
        // The ticker is chosen by the side the world runs on: clientTick on the client, serverTick
        // on the server.
        class_5558<VaultBlockEntity> ticker = world.field_9236
                ? ((level, blockPos, blockState, entity) -> VaultBlockEntity.clientTick(level, blockPos, blockState, entity))
                : ((level, blockPos, blockState, entity) -> VaultBlockEntity.serverTick(level, blockPos, blockState, entity));
        return (class_5558<T>) ticker;
    }

    @Override
    protected boolean method_9592(class_2680 state, class_1937 world, class_2338 pos, int type, int data) {
        // Passes the event to the block entity; the result is false when no block entity is
        // present.
        super.method_9592(state, world, pos, type, data);
        class_2586 be = world.method_8321(pos);
        return be != null && be.method_11004(type, data);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        // The superclass runs first, then ownership is recorded, and only on the server for a
        // player placer.
        super.method_9567(world, pos, state, placer, itemStack);
        if (!world.field_9236 && placer instanceof class_1657 player
                && world.method_8321(pos) instanceof VaultBlockEntity vault) {
            vault.setOwner(player);
            OwnedBlocks.placed(world, pos, player);
        }
    }

    /** Drops items and coins when the block is really replaced. */
    @Override
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Same rule as for the shelf: only a real change of block type on the server drops the
        // contents.
        if (!state.method_27852(newState.method_26204()) && !world.field_9236
                && world.method_8321(pos) instanceof VaultBlockEntity vault) {
            // Both inventories are dropped at the vault's own position.
            class_1264.method_5451(world, pos, vault.items);
            class_1264.method_5451(world, pos, vault.coins);
            // Items and coins are dropped first, then the vault is forgotten and removed from the
            // owner's set of owned blocks.
            vault.forget();
            OwnedBlocks.removed(world, pos, vault);
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
