/*
 * Drives star particles in a class_638 made with 69.0 and reads back the quads it renders,
 * checking how a star moves and stops, how its alpha fades and follows the glow setting, how it is
 * turned, and what light it carries. One test instead draws a burst through StarfallRenderer and
 * inspects the colours recorded in the client's field_1772. The tests read, and some change, the
 * StarfallConfig singleton shared by the whole run, and the glyph test puts its values back at the
 * end. The loader is launched first so the particle factory is registered before any star is
 * spawned.
 */
package dev.codex.starfall.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.codex.starfall.StarfallBurstPayload;
import dev.codex.starfall.StarfallMod;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11944;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_638;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StarParticleTest {
	/**
	 * Rotated one radian about Y rather than left at identity, so a quad facing the camera can be
	 * told apart from one with its own turn.
	 */
	private final class_4184 camera = new class_4184(new class_243(0.0, 0.0, 0.0), new Quaternionf().rotationY(1.0F));
	private final class_638 world = new class_638(69.0);

	@BeforeAll
	static void launch() {
		FabricLoader.getInstance().launch();
	}

	@Test
	void starGlidesThenFallsAndFreezesOnTheGround() {
		// Spawned one unit above 69.0, with 0.01 as the first of the last three arguments.
		this.world.method_8406(StarfallMod.STAR_PARTICLE, 0.0, 70.0, 0.0, 0.01, 0.0, 0.0);
		for (int tick = 0; tick < 7; tick++) {
			this.world.tick();
			assertEquals(70.0, this.star().y());
		}

		// Capped at 60 ticks so a star that never reaches 69.0 ends the loop and fails the next
		// assertion instead of looping forever.
		for (int tick = 0; tick < 60 && this.star().y() > 69.0; tick++) {
			this.world.tick();
		}

		class_11944.Quad landed = this.star();
		// The star must stop exactly at 69.0, the height given to class_638, and not pass below
		// it.
		assertEquals(69.0, landed.y());
		for (int tick = 0; tick < 10; tick++) {
			this.world.tick();
		}

		// Ten more ticks must leave both x and y unchanged once the star has landed.
		assertEquals(List.of(landed.x(), 69.0), List.of(this.star().x(), this.star().y()));
	}

	@Test
	void starNeverRisesAboveItsCeiling() {
		this.world.method_8406(StarfallMod.STAR_PARTICLE, 0.0, 70.0, 0.0, 0.0, 0.5, 0.0);
		for (int tick = 0; tick < 5; tick++) {
			this.world.tick();
			// 70.3 is the spawn height plus 0.3; even with 0.5 as the middle argument, y may not
			// exceed it, with 1e-9 allowed for rounding.
			assertTrue(this.star().y() <= 70.3 + 1e-9);
		}
	}

	@Test
	void starFadesOverItsLastTicksRereadsGlowAndDies() {
		StarfallConfig config = StarfallConfig.get();
		config.glowMultiplier = 1.0;
		this.world.method_8406(StarfallMod.STAR_PARTICLE, 0.0, 70.0, 0.0, 0.0, 0.0, 0.0);
		List<Float> alphas = new ArrayList<>();
		for (int tick = 1; tick < 120; tick++) {
			// Only tick 5 sees glowMultiplier 2.0, so only that tick's alpha may differ, which
			// shows the value is read again each tick rather than once at spawn.
			config.glowMultiplier = tick == 5 ? 2.0 : 1.0;
			this.world.tick();
			List<class_11944.Quad> stars = this.world.render(this.camera, 1.0F).quads;
			// An empty quad list means the star has died; the ticks recorded until then are its
			// lifetime.
			if (stars.isEmpty()) {
				break;
			}

			alphas.add(stars.get(0).alpha());
		}

		int lifetime = alphas.size();
		assertTrue(lifetime >= 96 && lifetime <= 105, "lifetime " + lifetime);
		for (int tick = 1; tick <= lifetime; tick++) {
			// Alpha fades linearly over the last 18 ticks. With a lifetime of 100, tick 82 still
			// has 0.73, tick 91 has 9/18 × 0.73 = 0.365 and tick 100 has 0. Tick 5 expects 0.82
			// instead of 0.73 because its glow is doubled.
			float fade = tick > lifetime - 18 ? (lifetime - tick) / 18.0F : 1.0F;
			assertEquals(fade * (tick == 5 ? 0.82F : 0.73F), alphas.get(tick - 1), 1e-6, "tick " + tick);
		}
	}

	@Test
	void starTurnsItsOwnWayOnlyWith3dRotationAndShinesFullyBright() {
		this.world.method_8406(StarfallMod.STAR_PARTICLE, 0.0, 70.0, 0.0, 0.0, 0.0, 0.0);
		// The camera's rotation applied to +Z gives the direction that a camera-facing quad
		// points.
		Vector3f facing = this.camera.method_23767().transform(new Vector3f(0.0F, 0.0F, 1.0F));
		StarfallConfig.get().use3dRotation = false;
		class_11944.Quad flat = this.star();
		StarfallConfig.get().use3dRotation = true;
		class_11944.Quad turned = this.star();

		// Without 3D rotation the quad's rotation matches the camera's within 1e-5; with it the
		// result must be more than 1e-3 away.
		assertTrue(flat.rotation().transform(new Vector3f(0.0F, 0.0F, 1.0F)).distance(facing) < 1e-5);
		assertTrue(turned.rotation().transform(new Vector3f(0.0F, 0.0F, 1.0F)).distance(facing) > 1e-3);
		// Both modes must give the same light value, 15728880.
		assertEquals(List.of(15728880, 15728880), List.of(flat.light(), turned.light()));
	}

	@Test
	void glyphStarsTakeTheirCountColorAndGlowFromTheConfig() {
		StarfallConfig config = StarfallConfig.get();
		// Set before spawning: five stars, green zeroed and glow doubled, so all three show in the
		// recorded colours.
		config.starCount = 5;
		config.colorGreen = 0.0;
		config.glowMultiplier = 2.0;
		class_310 client = new class_310();
		StarfallRenderer.spawnBurst(new StarfallBurstPayload(0.0, 0.0, 0.0, 0.6F, 1.0F, 7L));
		StarfallRenderer.render(new WorldRenderContext() {
			private final class_4587 matrices = new class_4587();

			@Override
			public class_4587 matrices() {
				return this.matrices;
			}

			@Override
			public Object consumers() {
				return null;
			}
		});
		// The tick runs after rendering; the config values are then put back to 0.89, 1.0 and 16
		// because the singleton outlives this test.
		StarfallRenderer.tick(client);
		config.colorGreen = 0.89;
		config.glowMultiplier = 1.0;
		config.starCount = 16;

		// Five stars give 15 recorded colours, three per star.
		assertEquals(15, client.field_1772.colors.size());
		// Ignoring the top byte, each colour must be 0xFF0094, whose middle byte is 00 because
		// colorGreen is 0; the first colour's top byte must be 20.
		assertTrue(client.field_1772.colors.stream().allMatch(color -> (color & 0xFFFFFF) == 0xFF0094));
		assertEquals(20, client.field_1772.colors.get(0) >>> 24);
	}

	private class_11944.Quad star() {
		// Each test spawns one star into its own class_638, so the first quad at tick progress 1.0
		// is that star.
		return this.world.render(this.camera, 1.0F).quads.get(0);
	}
}
