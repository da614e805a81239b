// Stand-in for Minecraft 1.21.1 ScreenHandler (class_1703): slots, the cursor stack and slot clicks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = class_2371.of();
    public final int field_7763;
    private final class_3917<?> type;
    private class_1799 cursorStack = class_1799.field_8037;
    private final List<class_1799> trackedStacks = new ArrayList<>();
    private class_1799 trackedCursor = class_1799.field_8037;
    /** Set by the server player while the screen is open: passes slot changes to the client. */
    SyncHandler syncHandler;

    interface SyncHandler {
        void updateSlot(class_1703 handler, int slot, class_1799 stack);

        void updateCursor(class_1703 handler, class_1799 stack);
    }

    protected class_1703(class_3917<?> type, int syncId) {
        this.type = type;
        this.field_7763 = syncId;
    }

    public class_3917<?> getType() {
        return type;
    }

    protected class_1735 method_7621(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
        trackedStacks.add(class_1799.field_8037);
        return slot;
    }

    public abstract class_1799 method_7601(class_1657 player, int slot);

    public abstract boolean method_7597(class_1657 player);

    public boolean method_7604(class_1657 player, int id) {
        return false;
    }

    public class_1799 getCursorStack() {
        return cursorStack;
    }

    public void setCursorStack(class_1799 stack) {
        cursorStack = stack;
    }

    public void method_7595(class_1657 player) {
        // Always offers the cursor stack back to the inventory. Minecraft drops it instead when
        // the player is dead or disconnected.
        if (player instanceof class_3222 && !cursorStack.method_7960()) {
            player.method_31548().method_7398(cursorStack);
            cursorStack = class_1799.field_8037;
        }
    }

    protected void method_7607(class_1657 player, class_1263 inventory) {
        if (!(player instanceof class_3222)) return;
        for (int i = 0; i < inventory.method_5439(); i++) {
            // Every slot is offered to the player. Minecraft drops the items instead when the
            // player is dead or disconnected.
            player.method_31548().method_7398(inventory.method_5441(i));
        }
    }

    /** Sends every slot and the cursor that changed since the last call to the client. */
    public void method_7623() {
        for (int i = 0; i < field_7761.size(); i++) {
            class_1799 now = field_7761.get(i).method_7677();
            if (!same(trackedStacks.get(i), now)) {
                trackedStacks.set(i, now.method_7972());
                if (syncHandler != null) syncHandler.updateSlot(this, i, now.method_7972());
            }
        }
        if (!same(trackedCursor, cursorStack)) {
            trackedCursor = cursorStack.method_7972();
            if (syncHandler != null) syncHandler.updateCursor(this, cursorStack.method_7972());
        }
    }

    private static boolean same(class_1799 a, class_1799 b) {
        return a.method_7947() == b.method_7947() && class_1799.method_31577(a, b);
    }

    /** Client side: the server's view of a slot arrives. */
    public void setStackInSlot(int slot, class_1799 stack) {
        field_7761.get(slot).method_53512(stack);
    }

    protected boolean method_7616(class_1799 stack, int start, int end, boolean fromLast) {
        boolean moved = false;
        if (stack.isStackable()) {
            for (int i = fromLast ? end - 1 : start; !stack.method_7960() && (fromLast ? i >= start : i < end); i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                class_1799 held = slot.method_7677();
                if (held.method_7960() || !class_1799.method_31577(stack, held)) continue;
                int total = held.method_7947() + stack.method_7947();
                int max = slot.getMaxItemCount(held);
                if (total <= max) {
                    stack.setCount(0);
                    held.setCount(total);
                    slot.method_7668();
                    moved = true;
                } else if (held.method_7947() < max) {
                    stack.method_7934(max - held.method_7947());
                    held.setCount(max);
                    slot.method_7668();
                    moved = true;
                }
            }
        }
        if (!stack.method_7960()) {
            for (int i = fromLast ? end - 1 : start; fromLast ? i >= start : i < end; i += fromLast ? -1 : 1) {
                class_1735 slot = field_7761.get(i);
                if (slot.method_7677().method_7960() && slot.method_7680(stack)) {
                    slot.method_53512(stack.method_7971(Math.min(stack.method_7947(), slot.getMaxItemCount(stack))));
                    slot.method_7668();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** button: 0 left / 1 right for PICKUP, the hotbar slot (or 40) for SWAP. */
    public void method_7593(int slotIndex, int button, class_1713 actionType, class_1657 player) {
        // Out-of-range indices are ignored and only three action types are handled. Minecraft also
        // handles clicks outside the screen and the other slot action types.
        if (slotIndex < 0 || slotIndex >= field_7761.size()) return;
        class_1735 slot = field_7761.get(slotIndex);
        switch (actionType) {
            case field_7790 -> pickup(slot, button == 0 ? class_5536.field_27013 : class_5536.field_27014, player);
            case field_7794 -> {
                if (!slot.method_7674(player)) return;
                class_1799 moved = method_7601(player, slotIndex);
                while (!moved.method_7960() && class_1799.method_7984(slot.method_7677(), moved)) {
                    moved = method_7601(player, slotIndex);
                }
            }
            case field_7791 -> swap(slot, button, player);
        }
    }

    private void pickup(class_1735 slot, class_5536 click, class_1657 player) {
        boolean left = click == class_5536.field_27013;
        class_1799 slotStack = slot.method_7677();
        class_1799 cursor = cursorStack;
        class_5630 cursorReference = new class_5630() {
            @Override public class_1799 get() { return cursorStack; }
            @Override public boolean set(class_1799 stack) { cursorStack = stack; return true; }
        };
        if (cursor.method_7909().method_31565(cursor, slot, click, player)
                || slotStack.method_7909().method_31566(slotStack, cursor, slot, click, player, cursorReference)) {
            return;
        }
        if (slotStack.method_7960()) {
            if (!cursor.method_7960()) cursorStack = slot.method_32755(cursor, left ? cursor.method_7947() : 1);
        } else if (slot.method_7674(player)) {
            if (cursor.method_7960()) {
                int n = left ? slotStack.method_7947() : (slotStack.method_7947() + 1) / 2;
                slot.tryTakeStackRange(n, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    cursorStack = taken;
                    slot.onTakeItem(player, taken);
                });
            } else if (slot.method_7680(cursor)) {
                if (class_1799.method_31577(slotStack, cursor)) {
                    cursorStack = slot.method_32755(cursor, left ? cursor.method_7947() : 1);
                } else if (cursor.method_7947() <= slot.getMaxItemCount(cursor)) {
                    cursorStack = slotStack;
                    slot.method_53512(cursor);
                }
            } else if (class_1799.method_31577(slotStack, cursor)) {
                slot.tryTakeStackRange(slotStack.method_7947(), cursor.method_7914() - cursor.method_7947(), player)
                        .ifPresent(taken -> {
                            cursor.increment(taken.method_7947());
                            slot.onTakeItem(player, taken);
                        });
            }
        }
        slot.method_7668();
    }

    private void swap(class_1735 slot, int button, class_1657 player) {
        class_1661 inv = player.method_31548();
        class_1799 hot = inv.method_5438(button);
        class_1799 slotStack = slot.method_7677();
        if (hot.method_7960() && slotStack.method_7960()) return;
        if (hot.method_7960()) {
            if (slot.method_7674(player)) {
                inv.method_5447(button, slotStack);
                slot.method_53512(class_1799.field_8037);
                slot.onTakeItem(player, slotStack);
            }
        } else if (slotStack.method_7960()) {
            if (slot.method_7680(hot)) {
                int max = slot.getMaxItemCount(hot);
                if (hot.method_7947() > max) {
                    slot.method_53512(hot.method_7971(max));
                } else {
                    inv.method_5447(button, class_1799.field_8037);
                    slot.method_53512(hot);
                }
            }
        } else if (slot.method_7674(player) && slot.method_7680(hot)) {
            int max = slot.getMaxItemCount(hot);
            if (hot.method_7947() > max) {
                slot.method_53512(hot.method_7971(max));
                slot.onTakeItem(player, slotStack);
                inv.method_7398(slotStack);
            } else {
                inv.method_5447(button, slotStack);
                slot.method_53512(hot);
                slot.onTakeItem(player, slotStack);
            }
        }
    }
}
