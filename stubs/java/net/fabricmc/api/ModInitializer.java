// Fabric Loader replacement: the common entrypoint that the loader runs first.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
