// Stand-in for Minecraft 1.21.1 SoundCategory (class_3419).
package net.minecraft;

/**
 * Three constants only; Minecraft defines more sound categories.
 */
public enum class_3419 { field_15250, field_15245, field_15248 }
