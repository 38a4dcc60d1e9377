// The game's billboard particle: a plain stand-in that hands its quad, facing the camera by default, to what it renders into.
package net.minecraft;

import org.joml.Quaternionf;

public abstract class class_3940 extends class_703 {
	protected float field_17867 = 0.1F;
	protected float field_62633 = 1.0F;
	protected float field_62634 = 1.0F;
	protected float field_62635 = 1.0F;
	protected float field_62636 = 1.0F;
	protected float field_62637;
	protected float field_62638;
	protected class_4002.Sprite sprite;

	protected class_3940(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, class_4002.Sprite sprite) {
		super(world, x, y, z, velocityX, velocityY, velocityZ);
		this.sprite = sprite;
	}

	@Override
	public void method_3074(class_11944 submittable, class_4184 camera, float tickProgress) {
		float roll = this.field_62638 + (this.field_62637 - this.field_62638) * tickProgress;
		this.method_60373(submittable, camera, new Quaternionf(camera.method_23767()).rotateZ(roll), tickProgress);
	}

	protected void method_60373(class_11944 submittable, class_4184 camera, Quaternionf rotation, float tickProgress) {
		submittable.quads.add(new class_11944.Quad(
			this.lastX + (this.x - this.lastX) * tickProgress,
			this.lastY + (this.field_3854 - this.lastY) * tickProgress,
			this.lastZ + (this.z - this.lastZ) * tickProgress,
			this.field_17867,
			rotation,
			this.field_62633,
			this.field_62634,
			this.field_62635,
			this.field_62636,
			this.method_3068(tickProgress),
			this.method_74255(),
			this.sprite
		));
	}

	protected abstract class_11941 method_74255();

	public void method_74306(class_4002 spriteProvider) {
		this.sprite = spriteProvider.forAge(this.field_3866, this.field_3847);
	}

	public void method_74308(float alpha) {
		this.field_62636 = alpha;
	}

	public enum class_11941 {
		field_62641
	}
}
