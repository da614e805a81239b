// Stand-in for Minecraft 1.21.1 ItemActionResult (class_9062): result of using an item on a block.
package net.minecraft;

public enum class_9062 {
    field_47728, field_47729, field_47730, field_47731, field_47732;

    public boolean isAccepted() {
        return this == field_47728 || this == field_47729;
    }
}
