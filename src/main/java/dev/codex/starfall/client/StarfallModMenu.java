/*
 * Gives Mod Menu the settings screen constructor, which receives the screen to return to.
 */
package dev.codex.starfall.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class StarfallModMenu implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return StarfallConfigScreen::new;
	}
}
