// The game's living entity: a plain stand-in whose damage method is the one the mod's mixin weaves into.
package net.minecraft;

public class class_1309 extends class_1297 {
	public float health = 20.0F;
	private long hurtUntil;

	public class_1309(class_3218 world, double x, double y, double z, float width, float height) {
		super(world, x, y, z, width, height);
	}

	/**
	 * Applies the damage and returns true, unless the entity is dead or still in its 10-tick hurt
	 * cooldown.
	 */
	public boolean method_64397(class_3218 world, class_1282 source, float amount) {
		// A bigger hit during the cooldown is refused here as well. The game applies the amount
		// above the last hit instead.
		if (this.health <= 0.0F || world.time < this.hurtUntil) {
			return false;
		}

		this.health -= amount;
		this.hurtUntil = world.time + 10;
		return true;
	}
}
