// The game's entity: a plain stand-in with a position, a size and the server world it is in.
package net.minecraft;

public class class_1297 {
	private final class_3218 world;
	private final double x;
	private final double y;
	private final double z;
	private final float width;
	private final float height;

	public class_1297(class_3218 world, double x, double y, double z, float width, float height) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.width = width;
		this.height = height;
		// The entity joins its world's list as soon as it is constructed. In the game, spawning it
		// is a separate step.
		world.entities.add(this);
	}

	public double method_23317() {
		return this.x;
	}

	public double method_23318() {
		return this.y;
	}

	public double method_23321() {
		return this.z;
	}

	public float method_17681() {
		return this.width;
	}

	public float method_17682() {
		return this.height;
	}

	public class_3218 method_73183() {
		return this.world;
	}
}
