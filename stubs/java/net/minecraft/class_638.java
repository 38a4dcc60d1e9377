// The game's client world: a plain stand-in with flat ground that spawns, ticks and renders its particles.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_638 {
	/**
	 * The particle factories, by type, that the client's particle manager spawns with.
	 */
	public static final Map<class_2396, class_707<?>> FACTORIES = new HashMap<>();

	public final double groundY;
	private final List<class_703> particles = new ArrayList<>();
	private final class_5819 random = new class_5819();

	public class_638(double groundY) {
		this.groundY = groundY;
	}

	/**
	 * Creates the particle at once, on the calling thread, with the factory registered for its type.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void method_8406(class_2396 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
		class_707 factory = FACTORIES.get(parameters.method_10295());
		// A type with no factory throws here. The game's particle manager spawns nothing for such
		// a type.
		if (factory == null) {
			throw new IllegalStateException("No particle factory for " + class_7923.field_41180.getId(parameters));
		}

		this.particles.add(factory.method_3090(parameters, this, x, y, z, velocityX, velocityY, velocityZ, this.random));
	}

	public void tick() {
		for (class_703 particle : this.particles) {
			particle.method_3070();
		}

		this.particles.removeIf(particle -> !particle.isAlive());
	}

	public class_11944 render(class_4184 camera, float tickProgress) {
		class_11944 submittable = new class_11944();
		for (class_703 particle : this.particles) {
			particle.method_3074(submittable, camera, tickProgress);
		}

		return submittable;
	}
}
