// Fabric Loader replacement: reads each fabric.mod.json on the class path, runs its entrypoints and names the config directory.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();
	private final List<JsonObject> mods = new ArrayList<>();
	private boolean launched;

	private FabricLoader() {
		try {
			for (URL file : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
					this.mods.add(JsonParser.parseReader(reader).getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	public List<String> getMixinConfigs() {
		List<String> configs = new ArrayList<>();
		for (JsonObject mod : this.mods) {
			if (mod.has("mixins")) {
				// Entries must be strings here, while Fabric Loader also accepts objects naming a
				// config.
				mod.getAsJsonArray("mixins").forEach(config -> configs.add(config.getAsString()));
			}
		}

		return configs;
	}

	/**
	 * Creates each entrypoint named under the key, paired with the id of the mod that names it.
	 */
	public <T> List<Map.Entry<String, T>> getEntrypointContainers(String key, Class<T> type) {
		List<Map.Entry<String, T>> entrypoints = new ArrayList<>();
		for (JsonObject mod : this.mods) {
			JsonObject named = mod.getAsJsonObject("entrypoints");
			if (named == null || !named.has(key)) {
				continue;
			}

			for (JsonElement className : named.getAsJsonArray(key)) {
				try {
					// Each call builds new instances, while Fabric Loader creates an entrypoint
					// once and returns that same instance later.
					Object entrypoint = Class.forName(className.getAsString()).getConstructor().newInstance();
					entrypoints.add(Map.entry(mod.get("id").getAsString(), type.cast(entrypoint)));
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Cannot create entrypoint " + className, e);
				}
			}
		}

		return entrypoints;
	}

	/**
	 * Runs every main entrypoint, then every client one, as the game does when it starts; once.
	 */
	public synchronized void launch() {
		if (this.launched) {
			return;
		}

		this.launched = true;
		this.getEntrypointContainers("main", ModInitializer.class).forEach(entry -> entry.getValue().onInitialize());
		this.getEntrypointContainers("client", ClientModInitializer.class).forEach(entry -> entry.getValue().onInitializeClient());
	}
}
