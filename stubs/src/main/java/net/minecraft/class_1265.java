// Stand-in for Minecraft 1.21.1 InventoryChangedListener (class_1265).
package net.minecraft;

public interface class_1265 {
    void onInventoryChanged(class_1263 sender);
}
