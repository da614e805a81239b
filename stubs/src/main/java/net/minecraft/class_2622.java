// Stand-in for Minecraft 1.21.1 BlockEntityUpdateS2CPacket (class_2622): a block entity's data for clients.
package net.minecraft;

public final class class_2622 implements class_2596<class_2602> {
    final class_2338 pos;
    final class_2487 nbt;

    private class_2622(class_2338 pos, class_2487 nbt) {
        this.pos = pos;
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_11016(), blockEntity.method_16887(class_5455.INSTANCE));
    }
}
