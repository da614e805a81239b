// Stand-in for Fabric Loader's PreLaunchEntrypoint: runs before the game starts.
package net.fabricmc.loader.api.entrypoint;

public interface PreLaunchEntrypoint {
    void onPreLaunch();
}
