/*
 * Holds the star settings as one lazily created shared instance, which Gson reads from and writes
 * to starfall.json in the loader's config directory. Loaded values and saved values are clamped to
 * fixed ranges, the same ranges the settings sliders offer, so the particle code uses them without
 * checks of its own. Default values already lie inside those ranges.
 */
package dev.codex.starfall.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class StarfallConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("starfall.json");
	private static StarfallConfig instance;

	public boolean use3dRotation = true;
	public double sizeMultiplier = 1.0;
	public double speedMultiplier = 1.0;
	public double radiusMultiplier = 0.8;
	public double glowMultiplier = 1.0;
	public double maxRiseAboveEntity = 0.35;
	public double colorRed = 1.0;
	public double colorGreen = 0.89;
	public double colorBlue = 0.58;
	public int starCount = 16;

	/**
	 * The first call reads the file; later calls return the same object, which the settings screen
	 * edits in place.
	 */
	public static StarfallConfig get() {
		if (instance == null) {
			instance = load();
		}

		return instance;
	}

	public static void save() {
		StarfallConfig config = get();
		config.clamp();

		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(config, writer);
			}
		} catch (IOException ignored) {
			// The in-game values remain usable even if the config file cannot be written.
		}
	}

	public static StarfallConfig defaults() {
		return new StarfallConfig();
	}

	private static StarfallConfig load() {
		// A missing file, an empty one for which Gson returns null, a read error or malformed JSON
		// all yield defaults, and nothing is written back.
		if (!Files.exists(CONFIG_PATH)) {
			return defaults();
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			// Keys absent from the JSON keep their field initializer values, because Gson builds
			// the object through the implicit no-argument constructor.
			StarfallConfig loaded = GSON.fromJson(reader, StarfallConfig.class);
			if (loaded == null) {
				return defaults();
			}

			loaded.clamp();
			return loaded;
		} catch (IOException | JsonParseException ignored) {
			return defaults();
		}
	}

	public void clamp() {
		this.sizeMultiplier = clamp(this.sizeMultiplier, 0.1, 4.0);
		this.speedMultiplier = clamp(this.speedMultiplier, 0.1, 4.0);
		this.radiusMultiplier = clamp(this.radiusMultiplier, 0.05, 3.0);
		this.glowMultiplier = clamp(this.glowMultiplier, 0.1, 4.0);
		this.maxRiseAboveEntity = clamp(this.maxRiseAboveEntity, 0.0, 1.2);
		this.colorRed = clamp(this.colorRed, 0.0, 1.0);
		this.colorGreen = clamp(this.colorGreen, 0.0, 1.0);
		this.colorBlue = clamp(this.colorBlue, 0.0, 1.0);
		// The count is clamped as a double, then truncated: 200 becomes 80 and 0 becomes 1.
		// use3dRotation has no range to keep.
		this.starCount = (int) clamp(this.starCount, 1.0, 80.0);
	}

	private static double clamp(double value, double min, double max) {
		return Math.max(min, Math.min(max, value));
	}
}
