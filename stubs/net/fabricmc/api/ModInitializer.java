// Stand-in for Fabric Loader's common entrypoint, so the mod runs without the real loader.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
