// Stand-in for Minecraft 1.21.1 TooltipData (class_5632): data an item hands to its tooltip component.
package net.minecraft;

public interface class_5632 {
}
