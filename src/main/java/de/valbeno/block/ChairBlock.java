/*
 * Chair block with a horizontal FACING property, set opposite to the placing player's facing. Its
 * outline is a shared seat box plus a backrest box chosen by FACING. Right-clicking without
 * sneaking or riding spawns a SeatEntity on the chair, unless one is already there, and mounts the
 * player on it. Rotation and mirroring remap FACING so the backrest moves with the block.
 */
package de.valbeno.block;

import de.valbeno.ModRegistry;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2415;
import net.minecraft.class_2470;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2753;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

/**
 * Stuhl: zum Hinsetzen per Rechtsklick (Sitz-Entity).
 */
public class ChairBlock extends class_2248 {
    public static final class_2753 FACING = class_2741.field_12481;
    /**
     * EnumMap keyed by the four horizontal directions; method_9530 looks up the current FACING
     * here on every call.
     */
    private static final Map<class_2350, class_265> SHAPES = new EnumMap<>(class_2350.class);

    static {
        // Sitzfläche + Rückenlehne (Block-Koordinaten; FACING = Blickrichtung, Lehne dahinter).
        class_265 seat = method_9541(2, 0, 2, 14, 10, 14);
        // Each backrest is a 2-pixel slab on the side opposite the facing; for field_11043 it
        // spans z 12 to 14. All backrests rise from 10 to 20, so the outline reaches 4 pixels into
        // the block above.
        SHAPES.put(class_2350.field_11043, class_259.method_1084(seat, method_9541(2, 10, 12, 14, 20, 14)));
        SHAPES.put(class_2350.field_11035, class_259.method_1084(seat, method_9541(2, 10, 2, 14, 20, 4)));
        SHAPES.put(class_2350.field_11034, class_259.method_1084(seat, method_9541(2, 10, 2, 4, 20, 14)));
        SHAPES.put(class_2350.field_11039, class_259.method_1084(seat, method_9541(12, 10, 2, 14, 20, 14)));
    }

    public ChairBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default state faces field_11043 until placement picks a direction.
        method_9590(method_9564().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Takes the opposite of the placer's horizontal facing, so the chair faces the player and
        // its backrest lands on the far side.
        return method_9564().method_11657(FACING, ctx.method_8042().method_10153());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos,
            class_3726 context) {
        return SHAPES.get(state.method_11654(FACING));
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        if (player.method_5715() || player.method_5765()) return class_1269.field_5811; // Ducken/bereits sitzend: normal
        // The client only reports success. The seat is created and mounted on the server alone.
        if (world.field_9236) return class_1269.field_5812;
        // Steht hier schon ein Sitz, tut der Klick nichts.
        if (!world.method_8390(SeatEntity.class, new class_238(pos), e -> true).isEmpty()) {
            return class_1269.field_21466;
        }
        SeatEntity seat = new SeatEntity(ModRegistry.SEAT, world);
        // The seat goes to the block's horizontal centre, 0.45 above its base, with yaw from
        // FACING and pitch 0. For example, a chair at 10, 64, -3 gets a seat at 10.5, 64.45, -2.5.
        seat.method_5808(pos.method_10263() + 0.5, pos.method_10264() + 0.45, pos.method_10260() + 0.5,
                state.method_11654(FACING).method_10144(), 0);
        // The seat is added to the world before the player starts riding it.
        world.method_8649(seat);
        player.method_5804(seat);
        return class_1269.field_5812;
    }

    @Override
    protected class_2680 method_9598(class_2680 state, class_2470 rotation) {
        return state.method_11657(FACING, rotation.method_10503(state.method_11654(FACING)));
    }

    @Override
    protected class_2680 method_9569(class_2680 state, class_2415 mirror) {
        // Mirroring is applied as the rotation the mirror yields for the current facing.
        return state.method_26186(mirror.method_10345(state.method_11654(FACING)));
    }
}
