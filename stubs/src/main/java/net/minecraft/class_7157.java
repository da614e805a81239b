// Stand-in for Minecraft 1.21.1 CommandRegistryAccess: what command arguments may look up (nothing here).
package net.minecraft;

public final class class_7157 {
    public static final class_7157 INSTANCE = new class_7157();

    private class_7157() {}
}
