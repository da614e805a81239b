// Stand-in for Fabric API's BlockRenderLayerMap: the render layer chosen for a block.
package net.fabricmc.fabric.api.blockrenderlayer.v1;

import net.minecraft.class_1921;
import net.minecraft.class_2248;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BlockRenderLayerMap {
    public static final BlockRenderLayerMap INSTANCE = new BlockRenderLayerMap();
    private final Map<class_2248, class_1921> layers = new LinkedHashMap<>();

    private BlockRenderLayerMap() {
    }

    public void putBlock(class_2248 block, class_1921 layer) {
        layers.put(block, layer);
    }

    /**
     * Only recorded here; the game's render layers stay unchanged.
     */
    public void putBlocks(class_1921 layer, class_2248... blocks) {
        for (class_2248 block : blocks) putBlock(block, layer);
    }

    /** Host: the layers put so far. */
    public Map<class_2248, class_1921> layers() {
        return Collections.unmodifiableMap(layers);
    }
}
