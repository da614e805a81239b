// Stand-in for Minecraft 1.21.1 AbstractServerCommandSource (class_8839).
package net.minecraft;

public interface class_8839<S> extends class_2172 {
}
