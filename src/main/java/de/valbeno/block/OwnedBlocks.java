/*
 * Keeps, for each player UUID, a set of string keys naming the owned blocks that player placed,
 * held in the shared EconomyState, which gets method_80 called on it after changes. placed adds a
 * key on the server once the owned block entity exists, and removed deletes it again, also
 * deleting the old prefix-less form for registers. count walks one player's set and prunes entries
 * that fail to parse, name an unknown dimension, or sit in a loaded chunk that no longer holds a
 * matching owned block entity. Entries in unloaded chunks are kept without checking.
 */
package de.valbeno.block;

import de.valbeno.EconomyState;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4076;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Tracks each player's owned blocks in a persistent set.
 * Keys are {@code category@dimension;x;y;z}. Keys without an {@code @} count as cash registers.
 */
public final class OwnedBlocks {
    /** The category of the cash-register blocks themselves. */
    public static final String DEFAULT_CATEGORY = "register";

    private OwnedBlocks() {
    }

    /**
     * Builds the key from category, dimension id and coordinates: a shelf at (10, 64, -5) gives
     * "shelf@" plus the dimension id, then ";10;64;-5". count splits keys on '@' and ';', so both
     * sides must agree on this layout.
     */
    private static String key(String category, class_1937 world, class_2338 pos) {
        return category + "@" + world.method_27983().method_29177() + ";"
                + pos.method_10263() + ";" + pos.method_10264() + ";" + pos.method_10260();
    }

    public static void placed(class_1937 world, class_2338 pos, class_1657 player) {
        // Acts only on the server, and only when the block entity already exists, because the
        // category is read from it; re-adding an existing key leaves the set unchanged.
        if (world instanceof class_3218 sw
                && world.method_8321(pos) instanceof OwnedBlockEntity owned) {
            EconomyState s = EconomyState.get(sw.method_8503());
            s.ownedBlocks.computeIfAbsent(player.method_5667(), k -> new HashSet<>()).add(key(owned.category(), world, pos));
            s.method_80();
        }
    }

    public static void removed(class_1937 world, class_2338 pos, OwnedBlockEntity owned) {
        // Blocks without a recorded owner were never added to any set.
        if (!(world instanceof class_3218 sw) || owned.getOwner() == null) return;
        EconomyState s = EconomyState.get(sw.method_8503());
        Set<String> set = s.ownedBlocks.get(owned.getOwner());
        if (set == null) return;
        boolean changed = set.remove(key(owned.category(), world, pos));
        // Registers may still be stored under the prefix-less key, so both forms are removed.
        if (DEFAULT_CATEGORY.equals(owned.category())) {
            changed |= set.remove(world.method_27983().method_29177() + ";"
                    + pos.method_10263() + ";" + pos.method_10264() + ";" + pos.method_10260()); // pre-category keys
        }
        if (changed) s.method_80();
    }

    /** Removes dead entries in passing and returns how many blocks of the category the owner has. */
    public static int count(MinecraftServer server, UUID owner, String category) {
        EconomyState s = EconomyState.get(server);
        Set<String> set = s.ownedBlocks.get(owner);
        if (set == null) return 0;
        int count = 0;
        var it = set.iterator();
        while (it.hasNext()) {
            String entry = it.next();
            // Without '@', at is -1, so substring(at + 1) is the whole entry and the category
            // falls back to register.
            int at = entry.indexOf('@');
            String cat = at < 0 ? DEFAULT_CATEGORY : entry.substring(0, at);
            String[] parts = entry.substring(at + 1).split(";");
            if (parts.length != 4) { it.remove(); continue; }
            class_2960 dim = class_2960.method_12829(parts[0]);
            class_3218 world = dim == null ? null
                    : server.method_3847(class_5321.method_29179(
                    class_7924.field_41223, dim));
            class_2338 pos;
            try {
                pos = new class_2338(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]),
                        Integer.parseInt(parts[3]));
            } catch (NumberFormatException e) {
                it.remove();
                continue;
            }
            if (world == null) { it.remove(); continue; }
            // Validation only runs when the block's chunk is loaded (chunk coordinates from x and
            // z, e.g. x = 37 is chunk 2); an entry is dropped if the block entity is gone, belongs
            // to someone else, or has another category.
            if (world.method_8393(class_4076.method_18675(pos.method_10263()),
                    class_4076.method_18675(pos.method_10260()))
                    && (!(world.method_8321(pos) instanceof OwnedBlockEntity o)
                    || !owner.equals(o.getOwner()) || !o.category().equals(cat))) {
                it.remove();
                continue;
            }
            // Pruning covers all categories, but only the requested one is counted.
            if (cat.equals(category)) count++;
        }
        // Saves on every call, even when nothing was removed.
        s.method_80();
        return count;
    }
}
