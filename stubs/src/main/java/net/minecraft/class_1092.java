// Stand-in for Minecraft 1.21.1 BakedModelManager (class_1092): the extra models Fabric's model loading plugins asked for.
package net.minecraft;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;

public class class_1092 {
    public static final class_2960 MISSING = class_2960.method_60656("builtin/missing");

    /** Fabric's getModel: the model loaded for the id, or the missing model. */
    public class_1087 getModel(class_2960 id) {
        return new class_1087(ModelLoadingPlugin.loadedModels().contains(id) ? id : MISSING, true);
    }
}
