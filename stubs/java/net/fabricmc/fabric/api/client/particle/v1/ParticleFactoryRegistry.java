// Fabric API replacement: gives the game a particle type's factory, made with the sprites that the particle's JSON names.
package net.fabricmc.fabric.api.client.particle.v1;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.class_2396;
import net.minecraft.class_2960;
import net.minecraft.class_4002;
import net.minecraft.class_638;
import net.minecraft.class_707;
import net.minecraft.class_7923;

public final class ParticleFactoryRegistry {
	private static final ParticleFactoryRegistry INSTANCE = new ParticleFactoryRegistry();

	public static ParticleFactoryRegistry getInstance() {
		return INSTANCE;
	}

	public <T extends class_2396> void register(T type, PendingParticleFactory<T> factory) {
		// Creates the factory at once, with sprites read from JSON and PNG resources on the class
		// path, unlike Fabric API, which keeps the pending factory until the game loads particle
		// sprites.
		class_638.FACTORIES.put(type, factory.create(spriteProvider(class_7923.field_41180.getId(type))));
	}

	/**
	 * Reads assets/NAMESPACE/particles/PATH.json and each texture it names, which must exist.
	 */
	private static class_4002 spriteProvider(class_2960 particle) {
		List<class_4002.Sprite> sprites = new ArrayList<>();
		try (InputStream json = open("assets/" + particle.namespace() + "/particles/" + particle.path() + ".json")) {
			JsonObject definition = JsonParser.parseReader(new InputStreamReader(json, StandardCharsets.UTF_8)).getAsJsonObject();
			for (JsonElement texture : definition.getAsJsonArray("textures")) {
				String[] id = texture.getAsString().split(":", 2);
				try (InputStream png = open("assets/" + id[0] + "/textures/particle/" + id[1] + ".png")) {
					BufferedImage image = ImageIO.read(png);
					sprites.add(new class_4002.Sprite(class_2960.method_60655(id[0], id[1]), image.getWidth(), image.getHeight()));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}

		return new class_4002(sprites);
	}

	private static InputStream open(String path) {
		InputStream in = ParticleFactoryRegistry.class.getClassLoader().getResourceAsStream(path);
		if (in == null) {
			throw new IllegalStateException("Missing resource " + path);
		}

		return in;
	}

	@FunctionalInterface
	public interface PendingParticleFactory<T extends class_2396> {
		class_707<T> create(class_4002 spriteProvider);
	}
}
