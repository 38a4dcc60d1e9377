// Mod Menu replacement: opens a mod's settings screen, from its modmenu entrypoint, over the screen the player was on.
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ModMenu {
	public static class_437 openConfigScreen(String modId, class_437 parent) {
		for (Map.Entry<String, ModMenuApi> entry : FabricLoader.getInstance().getEntrypointContainers("modmenu", ModMenuApi.class)) {
			if (entry.getKey().equals(modId)) {
				class_437 screen = entry.getValue().getModConfigScreenFactory().create(parent);
				class_310.method_1551().method_1507(screen);
				return screen;
			}
		}

		throw new IllegalArgumentException("No settings screen for " + modId);
	}
}
