package de.valbeno.block;

import de.valbeno.ModRegistry;

import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/** Lampe: cached die Lichtquellen-Quads und den Zeitpunkt des letzten Scans. */
public class LampBlockEntity extends class_2586 {
    /**
     * Public and not saved to NBT, so both fields start over when the entity is created again.
     */
    public float[][] lightQuads;
    /**
     * Long.MIN_VALUE is older than any real time and marks that no scan has happened; lightQuads
     * is null until set.
     */
    public long lastScan = Long.MIN_VALUE;

    public LampBlockEntity(class_2338 pos, class_2680 state) {
        super(ModRegistry.LAMP_ENTITY, pos, state);
    }
}
