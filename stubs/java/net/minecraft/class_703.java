// The game's particle: a plain stand-in whose tick ages, falls by its gravity, moves, stops on the ground and dies at its lifetime.
// Like the game's, its velocity constructor adds its own unseeded random motion and an upward kick to the given velocity.
package net.minecraft;

public abstract class class_703 {
	protected final class_638 world;
	protected double x;
	protected double field_3854;
	protected double z;
	protected double lastX;
	protected double lastY;
	protected double lastZ;
	protected double field_3852;
	protected double field_3869;
	protected double field_3850;
	protected boolean field_3845;
	protected boolean field_3862;
	protected int field_3866;
	protected int field_3847 = 60;
	protected float field_3844;
	protected float field_28786 = 0.98F;
	protected final class_5819 field_3840 = new class_5819();
	private boolean dead;

	protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
		this.world = world;
		this.x = this.lastX = x;
		this.field_3854 = this.lastY = y;
		this.z = this.lastZ = z;
		// The game also rescales this random motion to a random speed. Here the motion stays
		// unscaled.
		this.field_3852 = velocityX + (Math.random() - 0.5) * 0.4;
		this.field_3869 = velocityY + (Math.random() - 0.5) * 0.4 + 0.1;
		this.field_3850 = velocityZ + (Math.random() - 0.5) * 0.4;
	}

	public void method_3070() {
		this.lastX = this.x;
		this.lastY = this.field_3854;
		this.lastZ = this.z;
		if (this.field_3866++ >= this.field_3847) {
			this.dead = true;
			return;
		}

		this.field_3869 -= 0.04 * this.field_3844;
		this.x += this.field_3852;
		this.field_3854 += this.field_3869;
		this.z += this.field_3850;
		// A particle that collides stops on the ground and is marked as on it.
		this.field_3845 = this.field_3862 && this.field_3854 <= this.world.groundY;
		if (this.field_3845) {
			this.field_3854 = this.world.groundY;
			this.field_3869 = 0.0;
		}

		this.field_3852 *= this.field_28786;
		this.field_3869 *= this.field_28786;
		this.field_3850 *= this.field_28786;
	}

	public boolean isAlive() {
		return !this.dead;
	}

	public abstract void method_3074(class_11944 submittable, class_4184 camera, float tickProgress);

	// The stand-in world is unlit.
	protected int method_3068(float tint) {
		return 0;
	}
}
