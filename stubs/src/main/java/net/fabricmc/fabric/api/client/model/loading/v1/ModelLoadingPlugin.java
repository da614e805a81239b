// Stand-in for Fabric API's ModelLoadingPlugin: plugins that ask for extra models to be loaded.
package net.fabricmc.fabric.api.client.model.loading.v1;

import net.minecraft.class_2960;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

@FunctionalInterface
public interface ModelLoadingPlugin {
    List<ModelLoadingPlugin> PLUGINS = new ArrayList<>();

    void onInitializeModelLoader(Context pluginContext);

    static void register(ModelLoadingPlugin plugin) {
        PLUGINS.add(plugin);
    }

    /** Host: runs the plugins, as a model load does, and returns the ids they added. */
    static Set<class_2960> loadedModels() {
        Set<class_2960> ids = new LinkedHashSet<>();
        Context context = new Context() {
            @Override public void addModels(class_2960... models) { ids.addAll(Arrays.asList(models)); }
            @Override public void addModels(Collection<? extends class_2960> models) { ids.addAll(models); }
        };
        for (ModelLoadingPlugin plugin : PLUGINS) plugin.onInitializeModelLoader(context);
        return ids;
    }

    /**
     * Only addModels; Fabric API's Context also offers model modify and resolve events.
     */
    interface Context {
        void addModels(class_2960... ids);

        void addModels(Collection<? extends class_2960> ids);
    }
}
