// Stand-in for Minecraft 1.21.1 BakedModel (class_1087): a model known by its id.
package net.minecraft;

public class class_1087 {
    private final class_2960 id;
    private final boolean depth;

    public class_1087(class_2960 id, boolean depth) {
        this.id = id;
        this.depth = depth;
    }

    public boolean method_4712() {
        return depth;
    }

    public class_2960 getId() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
