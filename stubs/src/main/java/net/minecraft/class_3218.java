// Stand-in for Minecraft 1.21.1 ServerWorld (class_3218): the overworld on the server side.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_3218 extends class_1937 {
    final MinecraftServer server;
    private final class_26 persistentStateManager;
    /** Blocks whose state (and block-entity data) clients still have to receive. */
    final Set<class_2338> pendingUpdates = new LinkedHashSet<>();
    final List<Object[]> blockEvents = new ArrayList<>();

    public class_3218(MinecraftServer server, java.nio.file.Path worldDir) {
        super(false);
        this.server = server;
        this.persistentStateManager = new class_26(worldDir.resolve("data"));
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    public class_26 method_17983() {
        return persistentStateManager;
    }

    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        pendingUpdates.add(pos.method_10062());
    }

    @Override
    public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
        blockEvents.add(new Object[]{pos.method_10062(), block, type, data});
    }

    /**
     * Only prints the sound, ignoring except, category, volume and pitch; Minecraft's ServerWorld
     * sends a sound packet to nearby players other than except.
     */
    @Override
    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        MinecraftServer.output.accept("[world] sound: " + sound.getId() + " at " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z));
    }

    @Override
    public void dropStack(double x, double y, double z, class_1799 stack) {
        MinecraftServer.output.accept("[world] drop: " + stack.method_7947() + " " + stack.method_7909()
                + " at " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z));
    }

    @Override
    public boolean method_8649(class_1297 entity) {
        MinecraftServer.output.accept("[world] spawn: " + entity.getType() + String.format(java.util.Locale.ROOT,
                " at %.2f %.2f %.2f yaw %.0f", entity.method_23317(), entity.method_23318(), entity.method_23321(), entity.getYaw()));
        return super.method_8649(entity);
    }

    @Override
    protected void onRemoved(class_1297 entity) {
        MinecraftServer.output.accept("[world] remove: " + entity.getType());
    }

    public void setTimeOfDay(long timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    /** Runs the queued block events and sends them and the changed blocks to the client world. */
    public boolean syncTo(ClientWorld client) {
        boolean any = !pendingUpdates.isEmpty() || !blockEvents.isEmpty();
        client.time = time;
        client.timeOfDay = timeOfDay;
        while (!blockEvents.isEmpty()) {
            Object[] e = blockEvents.remove(0);
            class_2338 pos = (class_2338) e[0];
            class_2680 state = method_8320(pos);
            // Minecraft sends a block event only to players within 64 blocks; here each event the
            // server block accepts is replayed on this one client world.
            if (state.method_27852((class_2248) e[1]) && state.method_26204().method_9592(state, this, pos, (int) e[2], (int) e[3])) {
                class_2680 clientState = client.method_8320(pos);
                clientState.method_26204().method_9592(clientState, client, pos, (int) e[2], (int) e[3]);
            }
        }
        for (class_2338 pos : new ArrayList<>(pendingUpdates)) {
            pendingUpdates.remove(pos);
            client.method_8652(pos, method_8320(pos), 19);
            class_2586 be = method_8321(pos);
            if (be != null && be.method_38235() instanceof class_2622 packet) client.applyBlockEntityData(packet.pos, packet.nbt);
        }
        return any;
    }

    /** Sends every block and block entity, as a client gets them when chunks load. */
    public void sendAllTo(ClientWorld client) {
        client.blocks.clear();
        client.blockEntities.clear();
        for (var e : blocks.entrySet()) client.method_8652(e.getKey(), e.getValue(), 16);
        for (class_2586 be : blockEntities.values()) client.applyBlockEntityData(be.method_11016(), be.method_16887(class_5455.INSTANCE));
        pendingUpdates.clear();
    }

    /** Saves time, blocks and block entities to <world>/level.dat. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void save(java.nio.file.Path worldDir) throws java.io.IOException {
        class_2487 level = new class_2487();
        level.method_10544("Time", time);
        level.method_10544("DayTime", timeOfDay);
        class_2499 blockList = new class_2499();
        for (var e : blocks.entrySet()) {
            class_2487 b = new class_2487();
            b.method_10544("Pos", e.getKey().method_10063());
            b.method_10582("Name", e.getValue().method_26204().toString());
            class_2487 props = new class_2487();
            for (var v : e.getValue().values.entrySet()) props.method_10582(v.getKey().getName(), ((class_2769) v.getKey()).name((Comparable) v.getValue()));
            b.method_10566("Properties", props);
            blockList.add(b);
        }
        level.method_10566("Blocks", blockList);
        class_2499 entityList = new class_2499();
        for (class_2586 be : blockEntities.values()) {
            class_2487 b = new class_2487();
            b.method_10544("Pos", be.method_11016().method_10063());
            b.method_10582("Id", be.getType().toString());
            b.method_10566("Data", be.method_38244(class_5455.INSTANCE));
            entityList.add(b);
        }
        level.method_10566("BlockEntities", entityList);
        NbtIo.write(level, worldDir.resolve("level.dat"));
        method_17983().save();
    }

    /** Loads what save wrote; an empty world when there is none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void load(java.nio.file.Path worldDir) throws java.io.IOException {
        class_2487 level = NbtIo.read(worldDir.resolve("level.dat"));
        if (level == null) return;
        time = level.method_10537("Time");
        timeOfDay = level.method_10537("DayTime");
        class_2499 blockList = level.method_10554("Blocks", 10);
        for (int i = 0; i < blockList.size(); i++) {
            class_2487 b = blockList.method_10602(i);
            class_2248 block = class_7923.field_41175.method_10223(class_2960.method_12829(b.method_10558("Name")));
            class_2680 state = block.method_9564();
            class_2487 props = b.method_10562("Properties");
            for (String key : props.method_10541()) {
                class_2769 p = block.getStateManager().getProperty(key);
                java.util.Optional<Comparable> v = p == null ? java.util.Optional.empty() : p.parse(props.method_10558(key));
                if (v.isPresent()) state = state.method_11657(p, v.get());
            }
            blocks.put(class_2338.method_10092(b.method_10537("Pos")), state);
        }
        class_2499 entityList = level.method_10554("BlockEntities", 10);
        for (int i = 0; i < entityList.size(); i++) {
            class_2487 b = entityList.method_10602(i);
            class_2338 pos = class_2338.method_10092(b.method_10537("Pos"));
            class_2591<?> type = class_7923.field_41181.method_10223(class_2960.method_12829(b.method_10558("Id")));
            if (type == null || !type.supports(method_8320(pos))) continue;
            class_2586 be = type.instantiate(pos, method_8320(pos));
            be.read(b.method_10562("Data"), class_5455.INSTANCE);
            addBlockEntity(be);
        }
    }
}
