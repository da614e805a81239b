package de.valbeno.block;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2945;

/**
 * Invisible mount. Dies as soon as the passenger is gone or the block it stands in is no longer a chair.
 */
public class SeatEntity extends class_1297 {
    public SeatEntity(class_1299<?> type, class_1937 world) {
        super(type, world);
        // The seat does not collide with blocks.
        this.field_5960 = true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Only the server decides when a seat goes away.
        if (this.method_37908().field_9236) return;
        // Gone passenger or broken chair: remove the seat at once.
        if (!this.method_5782()
                || !(this.method_37908().method_8320(this.method_24515())
                        .method_26204() instanceof ChairBlock)) {
            // Passengers are dismounted before the seat is discarded.
            this.method_5772();
            this.method_31472();
        }
    }

    @Override
    public class_243 method_24829(class_1309 passenger) {
        // The rider sits 0.65 blocks above the floor of the block the seat is in, whatever the
        // seat's own height.
        return new class_243(this.method_23317(),
                this.method_24515().method_10264() + 0.65, this.method_23321());
    }

    /**
     * The seat keeps no synced data and saves nothing, so a reloaded seat has no passenger and
     * removes itself on its first tick.
     */
    @Override protected void method_5693(class_2945.class_9222 builder) { }
    @Override protected void method_5749(class_2487 nbt) { }
    @Override protected void method_5652(class_2487 nbt) { }
    @Override public boolean method_31746() { return false; }
}
