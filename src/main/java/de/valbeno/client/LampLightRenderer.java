package de.valbeno.client;

import de.valbeno.block.ColoredLampBlock;
import de.valbeno.block.LampBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2453;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;
import org.joml.Matrix4f;

/** Leuchtschein einer eingeschalteten Lampe: farbige Flächen knapp vor jeder freien Seite. */
public class LampLightRenderer implements class_827<LampBlockEntity> {

    /** Abstand der Lichtflächen vor der Blockseite, in Blöcken. */
    private static final float OUT = 0.01F;
    /** The free faces are scanned again once the last scan is a second (20 ticks) old. */
    private static final long RESCAN_TICKS = 20;
    /**
     * 0x60 is 96 of 255, a glow at about 38 percent opacity.
     */
    private static final int ALPHA = 0x60;
    /** Block and sky light at 15, so the glow is never shaded. */
    private static final int FULL_BRIGHT = 0xF000F0;

    /**
     * The context is not needed; the renderer keeps no resources.
     */
    public LampLightRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(LampBlockEntity lamp, float tickDelta, class_4587 matrices,
                            class_4597 consumers, int light, int overlay) {
        class_1937 world = lamp.method_10997();
        class_2680 state = lamp.method_11010();
        // Aus ist aus: nichts zeichnen
        if (world == null || !(state.method_26204() instanceof ColoredLampBlock block)
                || !state.method_11654(class_2453.field_11413)) return;

        long now = world.method_8510();
        // A time before the last scan (clock set back) also counts as stale.
        if (lamp.lightQuads == null || now < lamp.lastScan || now - lamp.lastScan >= RESCAN_TICKS) {
            lamp.lightQuads = scan(world, lamp.method_11016());
            lamp.lastScan = now;
        }

        // 0xRRGGBB der Lampe mit durchscheinendem Alpha
        int argb = (ALPHA << 24) | (block.color & 0xFFFFFF);
        class_4588 buffer = consumers.getBuffer(class_1921.method_23593());
        Matrix4f matrix = matrices.method_23760().method_23761();
        for (float[] quad : lamp.lightQuads) {
            // Each quad holds four corners of three floats, hence 12 values in steps of 3.
            for (int i = 0; i < 12; i += 3) {
                buffer.method_22918(matrix, quad[i], quad[i + 1], quad[i + 2]).method_39415(argb).method_60803(FULL_BRIGHT);
            }
        }
    }

    /**
     * One quad per face whose neighbour is not opaque; an opaque block would hide the glow anyway.
     * Corners run counter-clockwise seen from outside, so each quad faces away from the lamp.
     */
    private static float[][] scan(class_1937 world, class_2338 pos) {
        List<float[]> quads = new ArrayList<>();
        // The faces sit OUT outside the block's 0 to 1 box so they do not flicker against its own
        // faces.
        float lo = -OUT;
        float hi = 1 + OUT;
        for (class_2350 dir : class_2350.values()) {
            // Faces against an opaque neighbour are skipped, so a lamp enclosed on all sides draws
            // nothing.
            if (world.method_8320(pos.method_10093(dir)).method_26225()) continue;
            quads.add(switch (dir) {
                case field_11036 -> new float[]{0, hi, 0, 0, hi, 1, 1, hi, 1, 1, hi, 0};
                case field_11043 -> new float[]{0, 0, lo, 0, 1, lo, 1, 1, lo, 1, 0, lo};
                case field_11035 -> new float[]{0, 0, hi, 1, 0, hi, 1, 1, hi, 0, 1, hi};
                case field_11039 -> new float[]{lo, 0, 0, lo, 0, 1, lo, 1, 1, lo, 1, 0};
                case field_11034 -> new float[]{hi, 0, 0, hi, 1, 0, hi, 1, 1, hi, 0, 1};
                // the remaining direction is DOWN
                default -> new float[]{0, lo, 0, 1, lo, 0, 1, lo, 1, 0, lo, 1};
            });
        }
        return quads.toArray(new float[0][]);
    }
}
