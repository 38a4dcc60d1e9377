// Fabric Loader replacement: the client entrypoint that the loader runs after the common ones.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
