/*
 * Spawns star bursts on the client. Initialization registers the star particle factory and a
 * receiver that queues spawnBurst on the client for each incoming payload. spawnBurstFromTarget
 * builds the same payload locally. spawnBurst turns a payload into a ring of stars from a Random
 * seeded by the payload, so equal payloads and equal config give equal layouts.
 */
package dev.codex.starfall.client;

import dev.codex.starfall.StarfallBurstPayload;
import dev.codex.starfall.StarfallMod;

import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;

public class StarfallClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Loads the config file at startup rather than on the first burst.
		StarfallConfig.get();
		ParticleFactoryRegistry.getInstance().register(StarfallMod.STAR_PARTICLE, StarParticle.Factory::new);
		ClientPlayNetworking.registerGlobalReceiver(StarfallBurstPayload.ID, (payload, context) ->
			context.client().execute(() -> spawnBurst(context.client(), payload))
		);
	}

	public static void spawnBurstFromTarget(class_310 client, class_1309 target) {
		spawnBurst(client, StarfallBurstPayload.fromTarget(target));
	}

	private static void spawnBurst(class_310 client, StarfallBurstPayload payload) {
		if (client.field_1687 == null) {
			return;
		}

		StarfallConfig config = StarfallConfig.get();
		Random random = new Random(payload.seed());
		// For width 0.6 and radius 0.8, this gives 0.6 × 0.10 × 0.8 = 0.048, which is raised to
		// the 0.05 floor; width 1.0 gives 0.08.
		double bodyRadius = Math.max(0.05, payload.width() * 0.10 * config.radiusMultiplier);
		double entityTop = payload.y() + payload.height();
		double maxSpawnY = entityTop + config.maxRiseAboveEntity;
		// Stars start 34% of the way up the body, at most 0.46 above its base and never above the
		// cap: height 1.8 gives 0.46, height 0.9 gives 0.306.
		double startY = Math.min(payload.y() + Math.min(payload.height() * 0.34, 0.46), maxSpawnY);
		StarParticle.pushCeiling(maxSpawnY);

		try {
			for (int i = 0; i < config.starCount; i++) {
				// Angles are spaced evenly around the circle, then shifted by up to 0.12 radians;
				// with 16 stars the spacing is about 0.39 radians.
				double angle = (Math.PI * 2.0 * i / config.starCount) + (random.nextDouble() * 0.12);
				double x = payload.x() + (Math.cos(angle) * bodyRadius * random.nextDouble());
				double y = Math.min(startY + (random.nextDouble() * 0.06), maxSpawnY);
				double z = payload.z() + (Math.sin(angle) * bodyRadius * random.nextDouble());
				double outwardSpeed = (0.0055 + (random.nextDouble() * 0.0018)) * config.speedMultiplier;
				class_243 velocity = new class_243(
					(Math.cos(angle) * outwardSpeed) + ((random.nextDouble() - 0.5) * 0.0008),
					-(0.0014 + (random.nextDouble() * 0.0019)) * config.speedMultiplier,
					(Math.sin(angle) * outwardSpeed) + ((random.nextDouble() - 0.5) * 0.0008)
				);
				client.field_1687.method_8406(
					StarfallMod.STAR_PARTICLE,
					x,
					y,
					z,
					velocity.field_1352,
					velocity.field_1351,
					velocity.field_1350
				);
			}
		} finally {
			StarParticle.clearCeiling();
		}
	}
}
