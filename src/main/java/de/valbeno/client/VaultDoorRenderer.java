/*
 * Renders a vault door block entity as two models, the door and its handle, both lit with light
 * sampled next to the block in its facing direction. getProgress(tickDelta) drives two overlapping
 * phases: the handle turns first, then the door swings about a hinge line away from the block
 * centre. The handle is drawn inside the door's transform, so it swings along with the door.
 */
package de.valbeno.client;

import de.valbeno.ModRegistry;
import de.valbeno.block.VaultDoorBlock;
import de.valbeno.block.VaultDoorBlockEntity;

import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_778;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/** Schwingt die Tresortür an ihrer Angel auf und dreht das Schloss. */
public class VaultDoorRenderer implements class_827<VaultDoorBlockEntity> {

    public static final class_2960 DOOR = ModRegistry.id("block/vault_door_round");
    public static final class_2960 HANDLE = ModRegistry.id("block/vault_door_handle");

    /** Angel in Pixeln von der Blockkante. */
    private static final float HINGE_X = 29;
    private static final float DOOR_ANGLE = 100;
    /** Das Schloss dreht 1,5 Umdrehungen beim Öffnen. */
    private static final float HANDLE_TURNS = 1.5F;

    public VaultDoorRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(VaultDoorBlockEntity door, float tickDelta, class_4587 matrices,
                            class_4597 consumers, int light, int overlay) {
        class_1937 world = door.method_10997();
        class_2680 state = door.method_11010();
        if (world == null || !(state.method_26204() instanceof VaultDoorBlock)) return;

        // The handle phase reaches 1 at progress 0.4, while the swing phase runs from 0 at
        // progress 0.35 to 1 at progress 1.0, so the two overlap between 0.35 and 0.4.
        float progress = door.getProgress(tickDelta);
        // Erst dreht das Schloss, dann schwingt die Tür
        float spin = class_3532.method_15363(progress / 0.4F, 0, 1);
        // Weich an- und auslaufen (Smoothstep)
        float swing = class_3532.method_15363((progress - 0.35F) / 0.65F, 0, 1);
        // 3s² − 2s³ maps 0.25 to 0.15625 and 0.5 to 0.5. So at progress 0.675 the swing is 0.5 and
        // the door stands at 50 of its 100 degrees.
        swing = swing * swing * (3 - 2 * swing);

        class_2350 facing = state.method_11654(VaultDoorBlock.FACING);
        // Sampled at method_10093(facing) of the block's position instead of using the light
        // parameter, and used for both models.
        int frontLight = class_761.method_23794(world, door.method_11016().method_10093(facing));

        class_310 client = class_310.method_1551();
        class_778 models = client.method_1541().method_3350();
        class_4588 buffer = consumers.getBuffer(class_1921.method_23581());

        matrices.method_22903();
        matrices.method_22904(0.5, 0, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180 - facing.method_10144()));
        matrices.method_22904(-0.5, 0, -0.5);

        // The pivot lies 29/16 = 1.8125 units along x, beyond the block's 16 pixels. Translate,
        // rotate and translate back turns the door about that line.
        matrices.method_46416(HINGE_X / 16, 0, 0);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(swing * DOOR_ANGLE));
        matrices.method_46416(-HINGE_X / 16, 0, 0);
        models.method_3367(matrices.method_23760(), buffer, null,
                client.method_1554().getModel(DOOR), 1, 1, 1, frontLight, overlay);

        // Das Schloss dreht um die Blockmitte
        matrices.method_22904(0.5, 0.5, 0);
        // Applied on top of the door's transforms, so the handle follows the door. At full spin it
        // turns 1.5 × 360 = 540 degrees about the point (0.5, 0.5).
        matrices.method_22907(class_7833.field_40718.rotationDegrees(spin * HANDLE_TURNS * 360));
        matrices.method_22904(-0.5, -0.5, 0);
        models.method_3367(matrices.method_23760(), buffer, null,
                client.method_1554().getModel(HANDLE), 1, 1, 1, frontLight, overlay);

        matrices.method_22909();
    }

    @Override
    public boolean method_3563(VaultDoorBlockEntity blockEntity) {
        return true;
    }

    @Override
    public int method_33893() {
        return 128; // Türen sind groß – großzügiger Sichtbereich
    }
}
