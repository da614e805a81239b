// Stand-in for Minecraft 1.21.1 Entity (class_1297): position, riding and removal.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class class_1297 implements class_5568, class_1275 {
    private final class_1299<?> type;
    protected class_1937 world;
    double x, y, z;
    float yaw, pitch;
    public boolean field_5960;
    boolean sneaking;
    UUID uuid = UUID.randomUUID();
    class_1297 vehicle;
    final List<class_1297> passengers = new ArrayList<>();
    boolean removed;
    private final class_5819 random = class_5819.create();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        method_5693(new class_2945.class_9222(this));
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    public void method_5773() {
    }

    public class_1299<?> getType() { return type; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float getYaw() { return yaw; }
    public class_1937 method_37908() { return world; }
    public class_5819 method_59922() { return random; }
    public class_5455 method_56673() { return class_5455.INSTANCE; }
    public MinecraftServer method_5682() { return world.method_8503(); }
    public boolean method_5687(int level) { return false; }
    public boolean method_5715() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_5765() { return vehicle != null; }
    public class_1297 getVehicle() { return vehicle; }
    public boolean method_5782() { return !passengers.isEmpty(); }
    public boolean method_7325() { return false; }
    @Override public UUID method_5667() { return uuid; }
    @Override public boolean method_31746() { return true; }

    @Override
    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43471(type.getTranslationKey());
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    /** The horizontal direction the entity looks in (yaw 0 = south, 90 = west). */
    public class_2350 getHorizontalFacing() {
        int i = Math.floorMod(Math.round(yaw / 90f), 4);
        return new class_2350[]{class_2350.field_11035, class_2350.field_11039, class_2350.field_11043, class_2350.field_11034}[i];
    }

    public double method_5649(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        world.method_43128(null, x, y, z, sound, class_3419.field_15250, volume, pitch);
    }

    /**
     * Refuses while already riding and moves the rider onto the vehicle's position at once.
     * Minecraft's startRiding first dismounts the entity from its old vehicle, and it also checks
     * canAddPassenger and riding loops.
     */
    public boolean method_5804(class_1297 entity) {
        if (vehicle != null || entity == this) return false;
        vehicle = entity;
        entity.passengers.add(this);
        method_5808(entity.x, entity.y, entity.z, entity.yaw, pitch);
        return true;
    }

    public void stopRiding() {
        if (vehicle == null) return;
        class_1297 v = vehicle;
        vehicle = null;
        v.passengers.remove(this);
        if (this instanceof class_1309 living) {
            class_243 p = v.method_24829(living);
            setPosition(p.x, p.y, p.z);
        }
    }

    public void method_5772() {
        for (class_1297 p : new ArrayList<>(passengers)) p.stopRiding();
    }

    /**
     * Gives the vehicle's own feet position. Minecraft's Entity puts the dismounted passenger at
     * the top of the vehicle's bounding box.
     */
    public class_243 method_24829(class_1309 passenger) {
        return new class_243(x, y, z);
    }

    /**
     * Only sets a flag. Minecraft's discard also removes the entity from its world.
     */
    public void method_31472() {
        removed = true;
    }
}
