// Host helper standing in for Minecraft's PlayerScreenHandler: the always-open handler over the player's own inventory (slot i = inventory index i).
package net.minecraft;

public class PlayerScreenHandler extends class_1703 {
    PlayerScreenHandler(class_1661 inventory) {
        super(null, 0);
        for (int i = 0; i < inventory.method_5439(); i++) method_7621(new class_1735(inventory, i, 0, 0));
    }

    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        return class_1799.field_8037;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        return true;
    }
}
