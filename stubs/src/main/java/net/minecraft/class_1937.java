// Stand-in for Minecraft 1.21.1 World (class_1937): block states, block entities, entities and time of one world.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.field_41223, class_2960.method_60656("overworld"));
    private static final class_2350[] UPDATE_ORDER = {class_2350.field_11039, class_2350.field_11034, class_2350.field_11033,
            class_2350.field_11036, class_2350.field_11043, class_2350.field_11035};

    public final boolean field_9236;
    final Map<class_2338, class_2680> blocks = new LinkedHashMap<>();
    final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    long time;
    long timeOfDay;
    private int updateDepth;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    /**
     * Any unset position gives plain air at every height; Minecraft gives void air outside the
     * build height.
     */
    @Override
    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (updateDepth > 512) return false;
        updateDepth++;
        try {
            return setBlockState(pos.method_10062(), state, flags);
        } finally {
            updateDepth--;
        }
    }

    private boolean setBlockState(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!field_9236) old.method_26204().method_9536(old, this, pos, state, false);
        else if (!old.method_27852(state.method_26204()) && old.hasBlockEntity()) removeBlockEntity(pos);
        if (method_8320(pos) != state) return true;
        if (state.hasBlockEntity()) {
            class_2586 be = blockEntities.get(pos);
            if (be == null) {
                be = ((class_2343) state.method_26204()).method_10123(pos, state);
                if (be != null) addBlockEntity(be);
            } else {
                be.setCachedState(state);
            }
        }
        if ((flags & 2) != 0) method_8413(pos, old, state, flags);
        if ((flags & 1) != 0) method_8452(pos, old.method_26204());
        if ((flags & 16) == 0) {
            int neighbourFlags = flags & ~(1 | 32);
            for (class_2350 d : UPDATE_ORDER) replaceForNeighborUpdate(d.method_10153(), state, pos.method_10093(d), pos, neighbourFlags);
        }
        return true;
    }

    private void replaceForNeighborUpdate(class_2350 direction, class_2680 neighborState, class_2338 pos, class_2338 neighborPos, int flags) {
        class_2680 state = method_8320(pos);
        class_2680 updated = state.method_26204().method_9559(state, direction, neighborState, this, pos, neighborPos);
        if (updated == state) return;
        if (updated.method_26215()) {
            if (!field_9236) breakBlock(pos, (flags & 32) == 0, null);
        } else {
            method_8652(pos, updated, flags & ~32);
        }
    }

    /** Removes the block, dropping what its loot table gives when drop is set. */
    public boolean breakBlock(class_2338 pos, boolean drop, class_1657 player) {
        class_2680 state = method_8320(pos);
        if (state.method_26215()) return false;
        method_8444(null, 2001, pos, class_2248.method_9507(state));
        if (drop) dropStacks(state, pos, class_1799.field_8037);
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public void dropStacks(class_2680 state, class_2338 pos, class_1799 tool) {
        for (class_1799 stack : LootTables.drops(state)) {
            dropStack(pos.method_10263(), pos.method_10264(), pos.method_10260(), stack);
        }
    }

    /** Drops an item into the world (the host prints it). */
    public void dropStack(double x, double y, double z, class_1799 stack) {
    }

    void addBlockEntity(class_2586 be) {
        be.setWorld(this);
        blockEntities.put(be.method_11016(), be);
    }

    void removeBlockEntity(class_2338 pos) {
        blockEntities.remove(pos);
    }

    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    public void method_8452(class_2338 pos, class_2248 sourceBlock) {
        for (class_2350 d : UPDATE_ORDER) {
            class_2338 n = pos.method_10093(d);
            class_2680 s = method_8320(n);
            s.method_26204().neighborUpdate(s, this, n, sourceBlock, pos);
        }
    }

    /**
     * Only the weak power of each neighbour counts here; Minecraft also counts power that a solid
     * neighbour conducts.
     */
    public boolean isReceivingRedstonePower(class_2338 pos) {
        for (class_2350 d : class_2350.values()) {
            class_2338 n = pos.method_10093(d);
            if (method_8320(n).getWeakRedstonePower(this, n, d) > 0) return true;
        }
        return false;
    }

    /**
     * Empty here; Minecraft's World passes the event to the block state at pos, and its server
     * world queues it.
     */
    public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
    }

    @Override
    public void method_8444(class_1657 player, int event, class_2338 pos, int data) {
    }

    public long method_8510() { return time; }
    public long method_8532() { return timeOfDay; }
    public class_5321<class_1937> method_27983() { return OVERWORLD; }
    @Override public int method_31600() { return 320; }
    /**
     * Every chunk counts as loaded here.
     */
    @Override public boolean method_8393(int chunkX, int chunkZ) { return true; }

    /**
     * Tests each entity's position against the box; Minecraft tests whether the entity's bounding
     * box intersects it.
     */
    @Override
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.removed && box.contains(e.method_23317(), e.method_23318(), e.method_23321())
                    && predicate.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    /**
     * Always adds and returns true; Minecraft's server world refuses an entity whose UUID is
     * already present.
     */
    @Override
    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        return true;
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    /** One game tick of the world: time, block-entity tickers and entities. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        time++;
        timeOfDay++;
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (blockEntities.get(be.method_11016()) != be) continue;
            class_2680 state = method_8320(be.method_11016());
            if (state.method_26204() instanceof class_2343 provider) {
                class_5558 ticker = provider.method_31645(this, state, (class_2591) be.getType());
                if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
            }
        }
        for (class_1297 e : new ArrayList<>(entities)) {
            if (!e.removed && !(e instanceof class_1657)) e.method_5773();
        }
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.removed) {
                entities.remove(e);
                onRemoved(e);
            }
        }
    }

    protected void onRemoved(class_1297 entity) {
    }
}
