/*
 * Stocks the vending machine's shelves with copies of its products, showing more copies the fuller
 * its stock slots are. Fill is the mean of count over max count across all slots, and it is turned
 * into a number of the 48 shelf spots. Products are cycled over those spots layer by layer, from
 * the first depth to the last.
 */
package de.valbeno.client;

import de.valbeno.block.InteractiveBlock;
import de.valbeno.block.VendingMachineBlock;
import de.valbeno.block.VendingMachineBlockEntity;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_827;

public class VendingMachineRenderer implements class_827<VendingMachineBlockEntity> {
    // Shelf positions in pixels: four columns, four floors, three depths
    private static final float[] COLUMNS = {27.5f, 22.5f, 17.5f, 12.5f};
    private static final float[] FLOORS = {4f, 11f, 17f, 23f};
    private static final float[] DEPTHS = {4f, 8f, 12f};
    /**
     * Sixteen spots per depth layer, 48 in all.
     */
    private static final int PER_LAYER = COLUMNS.length * FLOORS.length;
    private static final int SPOTS = PER_LAYER * DEPTHS.length;

    public VendingMachineRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(VendingMachineBlockEntity machine, float tickDelta, class_4587 matrices, class_4597 consumers, int light, int overlay) {
        List<class_1799> products = machine.products();
        class_2680 state = machine.method_11010();
        if (products.isEmpty() || machine.method_10997() == null || !(state.method_26204() instanceof VendingMachineBlock)) return;

        double fill = 0;
        for (int i = 0; i < VendingMachineBlockEntity.SIZE; i++) {
            class_1799 st = machine.stock.method_5438(i);
            // Empty slots add nothing but still count in the division below, so half the slots
            // full and the rest empty averages 0.5.
            if (!st.method_7960()) fill += st.method_7947() / (double) st.method_7914();
        }
        fill /= VendingMachineBlockEntity.SIZE;
        // Each product is shown at least once, even at zero stock
        int shown = Math.max(products.size(), Math.min(SPOTS, (int) Math.ceil(fill * SPOTS)));

        class_2350 facing = state.method_11654(InteractiveBlock.FACING);
        // Lower two floors take the block's light, upper floors the light of the block above
        int lightLower = class_761.method_23794(machine.method_10997(), machine.method_11016());
        // Floor rows 2 and 3 sit at 17 and 23 pixels, which is above the block's own 16.
        int lightUpper = class_761.method_23794(machine.method_10997(), machine.method_11016().method_10084());

        matrices.method_22903();
        matrices.method_22904(0.5, 0, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180f - facing.method_10144()));
        matrices.method_22904(-0.5, 0, -0.5);

        for (int i = shown - 1; i >= 0; i--) {
            // i = 20 lands in layer 1 (depth 8), spot 4, floor row 1 and column 0, showing product
            // 20 % products.size().
            int layer = i / PER_LAYER;
            int spot = i % PER_LAYER;
            int row = spot / COLUMNS.length;
            class_1799 product = products.get(i % products.size());
            ItemPlacement.standing(product, machine.method_10997(), matrices, consumers,
                    row < 2 ? lightLower : lightUpper, overlay, COLUMNS[spot % COLUMNS.length], FLOORS[row], DEPTHS[layer], 4.8f, i);
        }

        matrices.method_22909();
    }

    @Override
    public boolean method_3563(VendingMachineBlockEntity blockEntity) {
        return true;
    }

    @Override
    public int method_33893() {
        return 48;
    }
}
