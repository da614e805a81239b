/*
 * Draws an opening vault from one progress value, which is split into a wheel phase and a door
 * phase. The pose stack is turned to the block's facing, and then the interior, the door and the
 * wheel are drawn in that order. The wheel's transform is stacked on the door's, so the wheel is
 * carried by the swinging door. Preview items and coin piles are drawn only once the vault is
 * slightly open.
 */
package de.valbeno.client;

import de.valbeno.ModRegistry;
import de.valbeno.block.InteractiveBlock;
import de.valbeno.block.VaultBlock;
import de.valbeno.block.VaultBlockEntity;

import java.util.List;

import net.minecraft.class_1087;
import net.minecraft.class_1799;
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
import net.minecraft.class_811;
import net.minecraft.class_827;

public class VaultRenderer implements class_827<VaultBlockEntity> {
    public static final class_2960 DOOR = ModRegistry.id("block/vault_door");
    public static final class_2960 WHEEL = ModRegistry.id("block/vault_wheel");

    private static final float DOOR_ANGLE = 105f;
    /**
     * Over its phase the wheel makes one and a half full turns, which is 540 degrees.
     */
    private static final float WHEEL_TURNS = 1.5f;
    private static final float HINGE_X = 15f;
    private static final float HINGE_Z = 0.75f;

    // Item grid positions (in pixels), and x positions of the coin piles
    private static final float[] ITEM_X = {11.6f, 9.2f, 6.8f, 4.4f};
    private static final float[] ITEM_Z = {6.0f, 10.5f};
    private static final float[] PILE_X = {11.5f, 9.2f, 6.9f, 4.6f};

    public VaultRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(VaultBlockEntity vault, float tickDelta, class_4587 matrices, class_4597 consumers, int light, int overlay) {
        class_1937 world = vault.method_10997();
        class_2680 state = vault.method_11010();
        // Nothing is drawn if the entity has no world or if its block is no longer a VaultBlock.
        if (world == null || !(state.method_26204() instanceof VaultBlock)) return;

        float p = vault.getProgress(tickDelta);
        // The wheel finishes at p = 0.45 and the door starts at p = 0.3, so the two phases
        // overlap. At p = 0.65 the wheel is done and the door has t = 0.5, eased to 1 - 0.5³ =
        // 0.875, which is about 91.9 of 105 degrees.
        float wheel = class_3532.method_15363(p / 0.45f, 0f, 1f);
        float door = easeOut(class_3532.method_15363((p - 0.3f) / 0.7f, 0f, 1f));

        class_2350 facing = state.method_11654(InteractiveBlock.FACING);
        // Door and contents take the light of the block in front of the vault
        int frontLight = class_761.method_23794(world, vault.method_11016().method_10093(facing));

        class_310 client = class_310.method_1551();
        class_778 models = client.method_1541().method_3350();
        class_4588 buffer = consumers.getBuffer(class_1921.method_23581());

        matrices.method_22903();
        // The rotation is about the block centre rather than its corner, so the model stays within
        // its own block for every facing.
        matrices.method_22904(0.5, 0, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - facing.method_10144()));
        matrices.method_22904(-0.5, 0, -0.5);

        // Interior first, then the door
        if (p > 0.01f) {
            renderContents(vault, world, matrices, consumers, frontLight, overlay);
        }

        // Door: swings about its hinge
        matrices.method_22903();
        // The hinge offsets are in pixels and are divided by 16 to get block units. Translating
        // out, rotating and translating back makes the door pivot on the hinge line.
        matrices.method_46416(HINGE_X / 16f, 0, HINGE_Z / 16f);
        matrices.method_22907(class_7833.field_40715.rotationDegrees(door * DOOR_ANGLE));
        matrices.method_46416(-HINGE_X / 16f, 0, -HINGE_Z / 16f);
        render(models, buffer, matrices, client.method_1554().getModel(DOOR), frontLight, overlay);

        // Wheel: turns on the door as it opens
        matrices.method_46416(8 / 16f, 7.5f / 16f, 0);
        matrices.method_22907(class_7833.field_40718.rotationDegrees(wheel * WHEEL_TURNS * 360f));
        matrices.method_46416(-8 / 16f, -7.5f / 16f, 0);
        render(models, buffer, matrices, client.method_1554().getModel(WHEEL), frontLight, overlay);

        // These two pops match the outer push and the door push; the wheel has no push of its own.
        matrices.method_22909();
        matrices.method_22909();
    }

    private static void render(class_778 models, class_4588 buffer, class_4587 matrices, class_1087 model, int light, int overlay) {
        models.method_3367(matrices.method_23760(), buffer, null, model, 1f, 1f, 1f, light, overlay);
    }

    // Cubic ease-out
    private static float easeOut(float t) {
        float inv = 1f - t;
        return 1f - inv * inv * inv;
    }

    private static void renderContents(VaultBlockEntity vault, class_1937 world, class_4587 matrices, class_4597 consumers, int light, int overlay) {
        List<class_1799> items = vault.getPreviewItems();
        // At most eight items fit, four across and two deep. Item 5 goes to row 5 / 4 = 1 (z 10.5)
        // and column 5 % 4 = 1 (x 9.2).
        int shown = Math.min(items.size(), ITEM_X.length * ITEM_Z.length);
        for (int i = shown - 1; i >= 0; i--) {
            float z = ITEM_Z[i / ITEM_X.length];
            ItemPlacement.standing(items.get(i), world, matrices, consumers, light, overlay, ITEM_X[i % ITEM_X.length], 8f, z, 3.4f, i);
        }

        int[] coins = vault.getPreviewCoins();
        int pile = 0;
        // Coin types are walked from the last index down, skipping empty counts, until all four
        // pile positions are used.
        for (int type = coins.length - 1; type >= 0 && pile < PILE_X.length; type--) {
            if (coins[type] <= 0) continue;
            class_1799 coin = new class_1799(ModRegistry.COINS.get(type));
            // One layer plus one per 12 coins, capped at eight: 30 coins give 1 + 2 = 3 layers,
            // and 84 or more give eight.
            int layers = Math.min(8, 1 + coins[type] / 12);
            for (int layer = 0; layer < layers; layer++) {
                matrices.method_22903();
                matrices.method_46416(PILE_X[pile] / 16f, (2.12f + layer * 0.55f) / 16f, 0.46875f);
                matrices.method_22907(class_7833.field_40714.rotationDegrees(90f));
                // Each layer is twisted 37 degrees from the one below it and each pile is offset
                // by 50 degrees, so stacked coins do not line up.
                matrices.method_22907(class_7833.field_40718.rotationDegrees(layer * 37f + pile * 50f));
                matrices.method_22905(0.26f, 0.26f, 0.26f);
                class_310.method_1551().method_1480().method_23178(coin, class_811.field_4319, light, overlay, matrices, consumers, world, layer);
                matrices.method_22909();
            }
            pile++;
        }
    }

    @Override
    public boolean method_3563(VaultBlockEntity blockEntity) {
        return true;
    }

    @Override
    public int method_33893() {
        return 96;
    }
}
