// Stand-in for Minecraft 1.21.1 DataFixTypes (class_4284): the host runs no data fixers.
package net.minecraft;

public enum class_4284 {
}
