// Stand-in for Minecraft 1.21.1 ServerPlayerEntity (class_3222): a connected player on the server.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.server.MinecraftServer;

import java.util.OptionalInt;

public class class_3222 extends class_1657 {
    public final class_3244 networkHandler = new class_3244(this);
    private final MinecraftServer server;
    public int opLevel;
    public boolean afk;
    private long lastActionTime = class_156.method_658();
    private int syncIdCounter;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
        playerScreenHandler.syncHandler = slotSync();
    }

    private String name() {
        return "[" + method_7334().getName() + "] ";
    }

    public long method_14219() { return lastActionTime; }
    @Override public MinecraftServer method_5682() { return server; }
    @Override public boolean method_5687(int level) { return opLevel >= level; }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        MinecraftServer.output.accept(name() + (overlay ? "actionbar: " : "chat: ") + message.getString());
    }

    @Override
    public void method_17356(class_3414 sound, class_3419 category, float volume, float pitch) {
        MinecraftServer.output.accept(name() + "sound: " + sound.getId());
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        if (field_7512 != playerScreenHandler) method_7346();
        syncIdCounter = syncIdCounter % 100 + 1;
        class_1703 handler = factory.createMenu(syncIdCounter, method_31548(), this);
        // A null menu just gives an empty result; Minecraft also tells a spectator that the
        // container can't be opened.
        if (handler == null) return OptionalInt.empty();
        class_2561 title = factory.method_5476();
        MinecraftServer.output.accept(name() + "screen: " + handler.getType() + " \"" + title.getString() + "\"");
        networkHandler.sendToClient(((ExtendedScreenHandlerType<?, ?>) handler.getType()).openOnClient(this, factory, handler.field_7763, title));
        handler.syncHandler = slotSync();
        field_7512 = handler;
        return OptionalInt.of(handler.field_7763);
    }

    @Override
    public void method_7346() {
        networkHandler.sendToClient(() -> networkHandler.clientPlayer.closeScreen());
        onHandledScreenClosed();
    }

    public void onHandledScreenClosed() {
        // Minecraft also copies the shared slots from the closed handler into the player's
        // inventory handler before switching back; this stub skips that.
        field_7512.method_7595(this);
        field_7512 = playerScreenHandler;
    }

    /** Slot changes go to the client as encoded stacks. */
    private class_1703.SyncHandler slotSync() {
        return new class_1703.SyncHandler() {
            @Override
            public void updateSlot(class_1703 handler, int slot, class_1799 stack) {
                class_2520 data = stack.method_7960() ? null : stack.method_57358(class_5455.INSTANCE);
                int syncId = handler.field_7763;
                networkHandler.sendToClient(() -> {
                    class_746 client = networkHandler.clientPlayer;
                    class_1703 target = syncId == 0 ? client.playerScreenHandler : client.field_7512;
                    if (target.field_7763 == syncId) target.setStackInSlot(slot, decode(data));
                });
            }

            @Override
            public void updateCursor(class_1703 handler, class_1799 stack) {
                class_2520 data = stack.method_7960() ? null : stack.method_57358(class_5455.INSTANCE);
                networkHandler.sendToClient(() -> networkHandler.clientPlayer.field_7512.setCursorStack(decode(data)));
            }
        };
    }

    private static class_1799 decode(class_2520 data) {
        return data == null ? class_1799.field_8037 : class_1799.method_57360(class_5455.INSTANCE, data).orElse(class_1799.field_8037);
    }

    /** The per-tick player work: activity, the open screen's checks and slot sync. */
    public void playerTick() {
        // Unless afk is set, the idle time restarts every tick; Minecraft restarts it only when
        // the player acts.
        if (!afk) lastActionTime = class_156.method_658();
        syncScreens();
    }

    public void syncScreens() {
        if (!field_7512.method_7597(this)) method_7346();
        field_7512.method_7623();
        playerScreenHandler.method_7623();
    }

    /** The player's saved data: inventory, ender chest, selected slot and game mode. */
    public class_2487 writeData() {
        class_2487 nbt = new class_2487();
        nbt.method_10566("Inventory", class_1262.method_5426(new class_2487(), method_31548().stacks, class_5455.INSTANCE));
        nbt.method_10566("EnderItems", class_1262.method_5426(new class_2487(), method_7274().method_54454(), class_5455.INSTANCE));
        nbt.method_10569("SelectedItemSlot", method_31548().field_7545);
        nbt.method_10582("GameMode", gameMode.name());
        return nbt;
    }

    public void readData(class_2487 nbt) {
        class_1262.method_5429(nbt.method_10562("Inventory"), method_31548().stacks, class_5455.INSTANCE);
        class_1262.method_5429(nbt.method_10562("EnderItems"), method_7274().method_54454(), class_5455.INSTANCE);
        method_31548().field_7545 = nbt.method_10550("SelectedItemSlot");
        if (!nbt.method_10558("GameMode").isEmpty()) gameMode = GameMode.valueOf(nbt.method_10558("GameMode"));
    }

    /** A right click on the block: onUseWithItem, then onUse where that passes (as the interaction manager does). */
    public class_1269 useBlock(class_2338 pos) {
        // A spectator always gets PASS here; Minecraft opens a block's menu for a spectator.
        if (method_7325()) return class_1269.field_5811;
        class_3965 hit = new class_3965(pos);
        class_2680 state = world.method_8320(pos);
        class_1268 hand = class_1268.field_5808;
        boolean holding = !method_6047().method_7960() || !method_6079().method_7960();
        if (method_5715() && holding) return class_1269.field_5811;
        class_9062 itemResult = state.method_26204().method_55765(method_5998(hand), state, world, pos, this, hand, hit);
        if (itemResult.isAccepted()) return class_1269.field_5812;
        if (itemResult == class_9062.field_47731) return state.method_26204().method_55766(state, world, pos, this, hit);
        // Unlike Minecraft, nothing falls through to the held item's own use on the block.
        return class_1269.field_5811;
    }

    /** Uses the held block item at pos, looking in the given direction. */
    public class_1269 placeBlock(class_2338 pos, class_2350 facing) {
        if (!(method_6047().method_7909() instanceof class_1747 item)) return class_1269.field_5811;
        method_5808(x, y, z, facing.method_10144(), 0);
        return item.useOnBlock(new class_1838(world, this, class_1268.field_5808, new class_3965(pos)));
    }

    /** A right click with the held item into the air. */
    public class_1269 useItem(class_1268 hand) {
        class_1799 stack = method_5998(hand);
        int count = stack.method_7947();
        class_1271<class_1799> result = stack.method_7909().method_7836(world, this, hand);
        class_1799 after = result.getValue();
        if (after != stack || after.method_7947() != count) method_6122(hand, after.method_7960() ? class_1799.field_8037 : after);
        return result.getResult();
    }

    /** Breaks the block as a player does: the before-break event, onBreak, removal and the loot unless creative. */
    public boolean breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        if (state.method_26215() || method_7325()) return false;
        class_2586 be = world.method_8321(pos);
        // Only the BEFORE event fires; Fabric also fires CANCELED when it returns false and AFTER
        // once the block is broken.
        if (!net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, this, pos, state, be)) {
            return false;
        }
        class_2680 broken = state.method_26204().method_9576(world, pos, state, this);
        boolean removed = world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        if (removed && !method_7337() && method_7305(broken)) world.dropStacks(broken, pos, method_6047());
        return removed;
    }
}
