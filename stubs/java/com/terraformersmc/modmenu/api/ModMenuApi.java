// Mod Menu replacement: what a mod's modmenu entrypoint gives Mod Menu.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
	/**
	 * Abstract in this stub, unlike Mod Menu, where it has a default body.
	 */
	ConfigScreenFactory<?> getModConfigScreenFactory();
}
