/*
 * Registers the star particle type under the mod's namespace at startup, and the burst payload as
 * a server-to-client packet type with its codec. The client initializer binds its particle factory
 * and packet receiver to these same objects.
 */
package dev.codex.starfall;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2378;
import net.minecraft.class_2396;
import net.minecraft.class_2400;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class StarfallMod implements ModInitializer {
	public static final String MOD_ID = "starfall";
	/**
	 * Created once and shared: the registry entry, the client factory registration and spawnBurst
	 * all refer to this single instance.
	 */
	public static final class_2400 STAR_PARTICLE = new StarParticleType(false);

	@Override
	public void onInitialize() {
		class_2378.method_10230(class_7923.field_41180, class_2960.method_60655(MOD_ID, "star"), STAR_PARTICLE);
		PayloadTypeRegistry.playS2C().register(StarfallBurstPayload.ID, StarfallBurstPayload.CODEC);
	}

	private static final class StarParticleType extends class_2400 {
		private StarParticleType(boolean alwaysSpawn) {
			super(alwaysSpawn);
		}

		@Override
		public class_2396 method_10295() {
			return super.method_29140();
		}
	}
}
