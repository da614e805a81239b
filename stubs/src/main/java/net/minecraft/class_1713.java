// Stand-in for Minecraft 1.21.1 SlotActionType (class_1713): the slot clicks the host plays.
package net.minecraft;

public enum class_1713 { field_7790, field_7794, field_7791 }
