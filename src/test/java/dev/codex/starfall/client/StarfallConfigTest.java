/*
 * Exercises StarfallConfig loading, clamping and saving through starfall.json in the loader's
 * config directory, and the settings screen reached through ModMenu.openConfigScreen, driving it
 * by clicking widgets found by their label. StarfallConfig keeps one static instance, so reload
 * clears that field by reflection to force a fresh read from disk. restoreDefaults deletes the
 * file and reloads after every test so no test sees another's values. Defaults are compared as
 * Gson JSON, which checks every serialised field at once.
 */
package dev.codex.starfall.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.ModMenu;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StarfallConfigTest {
	/**
	 * getConfigDir gives the absolute path of config under the working directory.
	 */
	private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("starfall.json");
	private static final String DEFAULTS = new Gson().toJson(StarfallConfig.defaults());
	private final class_310 client = new class_310();
	private final class_437 parent = new class_437(class_2561.method_43470("Parent")) {
	};

	@BeforeAll
	static void launch() {
		FabricLoader.getInstance().launch();
	}

	@AfterEach
	void restoreDefaults() throws Exception {
		Files.deleteIfExists(FILE);
		// Deleting the file alone is not enough, since the loaded instance would keep the test's
		// values; reload drops it and reads the defaults.
		reload();
	}

	@Test
	void missingEmptyOrBrokenFileGivesTheDefaults() throws Exception {
		Files.deleteIfExists(FILE);
		assertEquals(DEFAULTS, new Gson().toJson(reload()));
		Files.createDirectories(FILE.getParent());
		// An empty file, truncated JSON, and a string where starCount needs a number must each
		// fall back to the full defaults rather than keep part of what was read.
		for (String text : List.of("", "{\"sizeMultiplier\": 2", "{\"starCount\": \"many\"}")) {
			Files.writeString(FILE, text);
			assertEquals(DEFAULTS, new Gson().toJson(reload()), text);
		}
	}

	@Test
	void handEditedValuesAreClampedAndSaveWritesThemBack() throws Exception {
		Files.createDirectories(FILE.getParent());
		Files.writeString(FILE, "{\"sizeMultiplier\": 9, \"colorRed\": -1, \"starCount\": 500, \"glowMultiplier\": 0.5}");
		StarfallConfig config = reload();
		// Out-of-range values are pulled into range, 9 to 4.0, -1 to 0.0 and 500 to 80, while the
		// in-range 0.5 stays.
		assertEquals(List.of(4.0, 0.0, 80.0, 0.5), List.of(config.sizeMultiplier, config.colorRed, (double) config.starCount, config.glowMultiplier));

		config.maxRiseAboveEntity = 5.0;
		// maxRiseAboveEntity is set to 5.0 after loading, so save itself must clamp it to 1.2. The
		// expected text also shows two-space pretty printing and that this field is not the last
		// one.
		StarfallConfig.save();
		assertTrue(Files.readString(FILE).contains("\n  \"maxRiseAboveEntity\": 1.2,\n"));
		assertEquals(1.2, reload().maxRiseAboveEntity);
	}

	@Test
	void screenFromModMenuEditsTheSettingsAndDrawsThem() {
		StarfallConfig config = StarfallConfig.get();
		class_437 screen = ModMenu.openConfigScreen("starfall", this.parent);
		assertInstanceOf(StarfallConfigScreen.class, screen);
		// Clicks land at the given fraction of a widget's width: the toggle flips use3dRotation to
		// false, 0.3 along Size gives 1.27, and 0.5 along Green gives 128/255.
		click(screen, "3D Rotation", 0.5);
		click(screen, "Size", 0.3);
		click(screen, "Green", 0.5);
		assertFalse(config.use3dRotation);
		// The config object taken before the screen opened sees these changes, so the screen edits
		// the singleton in place.
		assertEquals(List.of(1.27, 128 / 255.0), List.of(config.sizeMultiplier, config.colorGreen));

		class_332 context = new class_332();
		screen.method_25394(context, 0, 0, 0.0F);
		String drawn = String.join("\n", context.lines);
		// FFFF8094 is the preview colour with green at 128, which is 0x80; the other fragments are
		// the title, labels with their values, and the preview heading.
		for (String part : List.of("Starfall Settings", "3D Rotation: Off", "Size  1.27", "Green  128", "Star Count  16", "Color Preview", "FFFF8094")) {
			assertTrue(drawn.contains(part), part);
		}
	}

	@Test
	void resetRestoresDefaultsAndDoneAndEscapeSaveAndReturn() throws Exception {
		class_437 screen = ModMenu.openConfigScreen("starfall", this.parent);
		click(screen, "Size", 0.0);
		click(screen, "Reset", 0.5);
		assertEquals(DEFAULTS, new Gson().toJson(StarfallConfig.get()));
		// Reset must also refresh the widgets' labels, so the Size slider reads 1.00 again.
		assertTrue(screen.children.stream().anyMatch(widget -> widget.getMessage().getString().equals("Size  1.00")));

		click(screen, "Star Count", 0.0);
		click(screen, "Done", 0.5);
		assertSame(this.parent, this.client.screen);
		// A click at the left end of Star Count gives 1. Done must show the parent and write the
		// file, since reload reads starCount 1 from disk.
		assertEquals(1, reload().starCount);

		screen = ModMenu.openConfigScreen("starfall", this.parent);
		// A click at 0.999 gives the top value, 80, and method_25419 must save and return to the
		// parent just as Done does.
		click(screen, "Star Count", 0.999);
		screen.method_25419();
		assertSame(this.parent, this.client.screen);
		assertEquals(80, reload().starCount);
	}

	private static StarfallConfig reload() throws Exception {
		// Depends on a private static field named instance; clearing it makes get load again from
		// the file.
		Field instance = StarfallConfig.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		return StarfallConfig.get();
	}

	private static void click(class_437 screen, String label, double along) {
		// The first widget whose label starts with the text is clicked, one unit below its top
		// edge; an unmatched label fails the test with an AssertionError.
		for (class_437.Widget widget : screen.children) {
			if (widget.getMessage().getString().startsWith(label)) {
				screen.mouseClicked(widget.x + widget.width * along, widget.y + 1);
				return;
			}
		}

		throw new AssertionError("No widget " + label);
	}
}
