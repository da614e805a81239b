/*
 * Lamp block that stores a fixed int color given at construction. Each placed lamp gets its own
 * LampBlockEntity, which holds the cached light quads and the last scan time.
 */
package de.valbeno.block;

import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2453;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

/**
 * Eine farbige Lampe mit Block-Entity für zwischengespeicherte Lichtdaten.
 */
public class ColoredLampBlock extends class_2453 implements class_2343 {
    public final int color;

    public ColoredLampBlock(int color, class_4970.class_2251 settings) {
        super(settings);
        this.color = color;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new LampBlockEntity(pos, state);
    }
}
