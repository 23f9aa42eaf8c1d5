// Stand-in for Fabric Loader's client entrypoint, so the mod runs without the real loader.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
