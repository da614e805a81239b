/*
 * Renders the items stored in a shelf block entity at fixed spots on the block, turned to match
 * its FACING. Each non-empty slot maps to a row and column, which pick a height from FLOORS and a
 * sideways offset from COLUMNS. ItemPlacement.standing is called once per shown copy, each copy at
 * the next DEPTHS entry.
 */
package de.valbeno.client;

import de.valbeno.block.InteractiveBlock;
import de.valbeno.block.ShelfBlock;
import de.valbeno.block.ShelfBlockEntity;

import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_761;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/** Zeigt die Ware des Regals auf seinen Brettern. */
public class ShelfRenderer implements class_827<ShelfBlockEntity> {

    // Bretthöhe in Pixeln je Reihe, von oben nach unten
    private static final float[] FLOORS = {25, 17, 9, 1};
    // Seitliche Position je Spalte in Pixeln
    private static final float[] COLUMNS = {12.5F, 8F, 3.5F};
    // Tiefe je gezeigter Kopie in Pixeln
    private static final float[] DEPTHS = {4F, 8F, 12F};

    public ShelfRenderer(class_5614.class_5615 context) {
    }

    @Override
    public void method_3569(ShelfBlockEntity shelf, float tickDelta, class_4587 matrices,
                            class_4597 consumers, int light, int overlay) {
        class_2680 state = shelf.method_11010();
        // Nothing is drawn without a world or when the state's block is no longer a ShelfBlock.
        // This return comes before method_22903, so it stays paired with the method_22909 at the
        // end.
        if (shelf.method_10997() == null || !(state.method_26204() instanceof ShelfBlock)) return;

        class_2350 facing = state.method_11654(InteractiveBlock.FACING);
        // Die oberen zwei Reihen nehmen das Licht des Blocks darüber,
        // die unteren das der eigenen Position.
        int lightLower = class_761.method_23794(shelf.method_10997(), shelf.method_11016());
        int lightUpper = class_761.method_23794(shelf.method_10997(), shelf.method_11016().method_10084());

        matrices.method_22903();
        // Translating to the block centre, rotating, then translating back turns the layout about
        // the centre by 180 minus the facing's method_10144 value.
        matrices.method_22904(0.5, 0, 0.5);
        matrices.method_22907(class_7833.field_40716.rotationDegrees(180 - facing.method_10144()));
        matrices.method_22904(-0.5, 0, -0.5);

        for (int slot = 0; slot < ShelfBlockEntity.SIZE; slot++) {
            class_1799 stack = shelf.stock.method_5438(slot);
            if (stack.method_7960()) continue;
            // row = slot / PER_ROW and col = slot % PER_ROW, so FLOORS and COLUMNS need at least
            // ROWS and PER_ROW entries.
            int row = slot / ShelfBlockEntity.PER_ROW;
            int col = slot % ShelfBlockEntity.PER_ROW;
            // Je nach Füllstand ein bis drei Kopien
            int stacked = switch (stack.method_7914()) {
                case 1 -> 1;
                default -> stack.method_7947() >= stack.method_7914() * 2 / 3 ? 3
                        : stack.method_7947() >= stack.method_7914() / 3 ? 2 : 1;
            };
            for (int s = 0; s < stacked; s++) {
                // slot * 3 + s gives each copy of each slot its own value, e.g. copy 2 of slot 4
                // gives 14.
                ItemPlacement.standing(stack, shelf.method_10997(), matrices, consumers,
                        row < 2 ? lightUpper : lightLower, overlay,
                        COLUMNS[col], FLOORS[row], DEPTHS[s], 5.5F, slot * 3 + s);
            }
        }

        matrices.method_22909();
    }

    @Override
    public boolean method_3563(ShelfBlockEntity blockEntity) {
        return true;
    }
}
