/*
 * Checks that a hit taken on the server reaches each class_3222 connection within range of the
 * target as a burst payload, that the payload keeps its fields through its codec, and that the
 * client turns a received or locally made burst into quads drawn by its class_638. The loader is
 * launched once so the mod's entrypoints fill the static registries that every test relies on. The
 * instance fields give each test fresh entities, since JUnit makes a new instance per test method.
 * capture records decoded payloads without handing them on, whereas ClientPlayNetworking.connect
 * delivers them to the registered receiver, so only tests that connect see stars.
 */
package dev.codex.starfall;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.codex.starfall.client.StarParticle;
import dev.codex.starfall.client.StarfallConfig;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11944;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_636;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StarfallNetworkTest {
	private final class_3218 world = new class_3218();
	private final class_310 client = new class_310();
	/**
	 * localPlayer and attacker stand 2 units either side of mob on x, well inside the 64-unit
	 * range that PlayerLookup.tracking checks.
	 */
	private final class_3222 localPlayer = new class_3222(this.world, 2.0, 64.0, 0.0);
	private final class_3222 attacker = new class_3222(this.world, -2.0, 64.0, 0.0);
	private final class_1309 mob = new class_1309(this.world, 0.0, 64.0, 0.0, 0.6F, 1.95F);

	@BeforeAll
	static void launch() {
		// launch returns at once after its first call, so the entrypoints run a single time
		// however many test classes call it.
		FabricLoader.getInstance().launch();
	}

	@Test
	void loaderRunsTheEntrypointsOfTheModJson() {
		// Each assertion proves one registration made by an entrypoint: the particle type under
		// starfall:star, the burst codec under starfall:starfall_burst, a StarParticle.Factory for
		// that type, and a client receiver for the payload id.
		assertSame(StarfallMod.STAR_PARTICLE, class_7923.field_41180.get(class_2960.method_60655("starfall", "star")));
		assertSame(StarfallBurstPayload.CODEC, PayloadTypeRegistry.playS2C().get(class_2960.method_60655("starfall", "starfall_burst")));
		assertInstanceOf(StarParticle.Factory.class, class_638.FACTORIES.get(StarfallMod.STAR_PARTICLE));
		assertTrue(ClientPlayNetworking.RECEIVERS.containsKey(StarfallBurstPayload.ID.id()));
	}

	@Test
	void playerDamageSendsTheTargetToEveryTrackingPlayer() {
		List<class_8710> local = this.capture(this.localPlayer);
		List<class_8710> attacking = this.capture(this.attacker);
		// This third class_3222 is 100 units from mob, beyond the 64-unit radius of
		// PlayerLookup.tracking, so it must receive nothing.
		List<class_8710> far = this.capture(new class_3222(this.world, 100.0, 64.0, 0.0));
		assertTrue(this.mob.method_64397(this.world, new class_1282(this.attacker), 2.0F));

		// The seed is copied from the received payload because the test cannot predict it; every
		// other field must match mob's position and its last two constructor values, 0.6F and
		// 1.95F.
		StarfallBurstPayload payload = (StarfallBurstPayload) local.get(0);
		assertEquals(new StarfallBurstPayload(0.0, 64.0, 0.0, 0.6F, 1.95F, payload.seed()), payload);
		assertEquals(List.of(payload), local);
		// The attacker is itself within tracking range, so it gets the same single payload as
		// localPlayer.
		assertEquals(List.of(payload), attacking);
		assertTrue(far.isEmpty());
	}

	@Test
	void damagedServerPlayerGetsItsOwnBurst() {
		List<class_8710> local = this.capture(this.localPlayer);
		this.localPlayer.method_64397(this.world, new class_1282(this.attacker), 2.0F);
		// Exactly one: localPlayer, as the hit class_3222, gets its own burst even though
		// PlayerLookup.tracking leaves out the entity itself, and it is not sent twice.
		assertEquals(1, local.size());
	}

	@Test
	void blockedDamageAndMobDamageSendNothing() {
		List<class_8710> local = this.capture(this.localPlayer);
		assertTrue(this.mob.method_64397(this.world, new class_1282(this.attacker), 2.0F));
		// The second hit in a row returns false, and it must send nothing.
		assertFalse(this.mob.method_64397(this.world, new class_1282(this.attacker), 2.0F));
		// Ten world ticks pass so that the next hit is accepted again, which the following
		// assertion requires.
		for (int tick = 0; tick < 10; tick++) {
			this.world.tick();
		}

		// This hit comes from a class_1309 rather than a class_3222 and is accepted, yet the count
		// must stay at the one payload from the first hit.
		assertTrue(this.mob.method_64397(this.world, new class_1282(new class_1309(this.world, 1.0, 64.0, 0.0, 0.9F, 0.9F)), 2.0F));
		assertEquals(1, local.size());
	}

	@Test
	void codecKeepsEveryFieldInItsPlace() {
		// Each field gets a distinct value that float and double hold exactly, so equality after
		// the round trip fails if two fields swap places or lose precision.
		StarfallBurstPayload payload = new StarfallBurstPayload(1.5, -2.25, 3.125, 0.75F, 1.25F, 42L);
		class_9129 buf = new class_9129(ByteBuffer.allocate(64));
		StarfallBurstPayload.CODEC.encode(buf, payload);
		// flip sets the limit to the bytes written and rewinds to zero, so decode reads exactly
		// what encode wrote, from its start.
		assertEquals(payload, StarfallBurstPayload.CODEC.decode(new class_9129(buf.buffer.flip())));
	}

	@Test
	void receivedBurstSpawnsARingOfStarsBelowTheCeiling() {
		// A client class_638 is set before the hit so the received burst has a world to spawn
		// into.
		this.client.field_1687 = new class_638(64.0);
		// From here on, what the server sends to localPlayer is decoded and passed to the mod's
		// registered receiver.
		ClientPlayNetworking.connect(this.client, this.localPlayer);
		this.mob.method_64397(this.world, new class_1282(this.attacker), 2.0F);
		this.client.tick();

		StarfallConfig config = StarfallConfig.get();
		List<class_11944.Quad> stars = this.stars(0.0F);
		assertEquals(config.starCount, stars.size());
		for (class_11944.Quad star : stars) {
			// Horizontal spread around mob's x and z of 0 is bounded by max(0.05, width × 0.10 ×
			// radiusMultiplier), plus 1e-6 for rounding: with width 0.6 and radiusMultiplier 1.0
			// the bound is 0.06, while with 0.5 it would be 0.03 and the 0.05 floor applies.
			assertTrue(Math.hypot(star.x(), star.z()) <= Math.max(0.05, 0.6 * 0.10 * config.radiusMultiplier) + 1e-6);
			// The ceiling is mob's y plus its height plus maxRiseAboveEntity; with that setting at
			// 1.2 this is 64 + 1.95 + 1.2 = 67.15.
			assertTrue(star.y() <= 64.0 + 1.95 + config.maxRiseAboveEntity);
		}
	}

	@Test
	void samePayloadGivesTheSameStarsAndNoWorldGivesNone() {
		// A fixed seed of 7 makes both deliveries identical payloads, so their stars must match
		// exactly.
		StarfallBurstPayload payload = new StarfallBurstPayload(0.0, 64.0, 0.0, 0.6F, 1.95F, 7L);
		ClientPlayNetworking.connect(this.client, this.localPlayer);
		List<List<Double>> first = null;
		for (int burst = 0; burst < 2; burst++) {
			// A new class_638 per burst keeps the first burst's stars out of the second
			// comparison.
			this.client.field_1687 = new class_638(64.0);
			ServerPlayNetworking.send(this.localPlayer, payload);
			this.client.tick();
			List<List<Double>> positions = new ArrayList<>();
			// Positions are taken at tick progress 0 and 1, so the interpolated positions must
			// repeat too, not only the tick state.
			for (float tickProgress : new float[] {0.0F, 1.0F}) {
				this.stars(tickProgress).forEach(star -> positions.add(List.of(star.x(), star.y(), star.z())));
			}

			// On the first pass there is nothing to compare yet.
			assertTrue(first == null || first.equals(positions));
			first = positions;
		}

		// With no class_638 the receiver still runs on the next client tick and must cope with the
		// null world without throwing.
		this.client.field_1687 = null;
		ServerPlayNetworking.send(this.localPlayer, payload);
		assertDoesNotThrow(this.client::tick);
	}

	@Test
	void localAttackBurstsOnlyOnALivingTargetWithoutAnIntegratedServer() {
		this.client.field_1687 = new class_638(64.0);
		class_636 interactions = new class_636();
		// A class_1297 target that is not a class_1309 is expected to draw nothing; this call runs
		// before integratedServer is set, and the zero count below covers it too.
		interactions.method_2918(this.localPlayer, new class_1297(this.world, 1.0, 64.0, 1.0, 0.5F, 0.5F));
		// Any non-null integratedServer must suppress the local burst, so a bare Object is enough.
		this.client.integratedServer = new Object();
		interactions.method_2918(this.localPlayer, this.mob);
		assertEquals(0, this.stars(0.0F).size());

		this.client.integratedServer = null;
		// With integratedServer cleared, the same call must spawn one full burst of starCount
		// stars.
		interactions.method_2918(this.localPlayer, this.mob);
		assertEquals(StarfallConfig.get().starCount, this.stars(0.0F).size());
	}

	private List<class_8710> capture(class_3222 player) {
		// Replaces whatever connection the class_3222 had, including one set by
		// ClientPlayNetworking.connect, with a recorder that decodes each payload through the
		// registered codec and keeps it without running any receiver.
		List<class_8710> received = new ArrayList<>();
		player.connection = bytes -> received.add(ClientPlayNetworking.decode(bytes));
		return received;
	}

	private List<class_11944.Quad> stars(float tickProgress) {
		// Renders the client's class_638 at the given tick progress and returns its quads, so
		// field_1687 must be non-null.
		return this.client.field_1687.render(this.client.field_1773.method_19418(), tickProgress).quads;
	}
}
