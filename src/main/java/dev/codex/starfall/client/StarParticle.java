/*
 * Implements the client particle for one star of a burst. Each star drifts outward, begins falling
 * after a short glide, freezes on contact, spins while it moves and fades over its last 18 ticks.
 * Before spawning, the burst passes a height cap through a thread-local; the constructor reads it
 * once, and each tick keeps the particle under it. Color and size are read from StarfallConfig at
 * construction, glow again every tick and the rotation mode at render time.
 */
package dev.codex.starfall.client;

import net.minecraft.class_11944;
import net.minecraft.class_2400;
import net.minecraft.class_3940;
import net.minecraft.class_4002;
import net.minecraft.class_4184;
import net.minecraft.class_5819;
import net.minecraft.class_638;
import net.minecraft.class_703;
import net.minecraft.class_707;

import org.joml.Quaternionf;

public class StarParticle extends class_3940 {
	// Height cap set by the burst for the particles it spawns on this thread.
	private static final ThreadLocal<Double> CEILING_Y = new ThreadLocal<>();

	private final class_4002 spriteProvider;
	private final double ceilingY;
	private int glideTicks;
	private boolean grounded;
	private float xRotation;
	private float yRotation;
	private float lastXRotation;
	private float lastYRotation;
	private float xSpin;
	private float ySpin;

	protected StarParticle(
		class_638 world,
		double x,
		double y,
		double z,
		double velocityX,
		double velocityY,
		double velocityZ,
		class_4002 spriteProvider
	) {
		super(world, x, y, z, velocityX, velocityY, velocityZ, spriteProvider.method_74304());
		// The base constructor adds its own random motion, so the burst's velocity is set again.
		this.field_3852 = velocityX;
		this.field_3869 = velocityY;
		this.field_3850 = velocityZ;
		StarfallConfig config = StarfallConfig.get();

		this.spriteProvider = spriteProvider;
		this.field_28786 = 0.91F;
		this.field_3844 = 0.0F;
		this.field_3862 = true;
		this.field_3847 = 96 + this.field_3840.method_43048(10);
		Double capturedCeiling = CEILING_Y.get();
		// When no cap has been pushed, as for a particle spawned outside spawnBurst, the cap falls
		// back to 0.3 above the particle's own spawn height.
		this.ceilingY = capturedCeiling != null ? capturedCeiling : y + 0.3;
		this.field_17867 = (0.11F + this.field_3840.method_43057() * 0.04F) * (float) config.sizeMultiplier;
		this.field_62633 = tint((float) config.colorRed, 0.04F);
		this.field_62634 = tint((float) config.colorGreen, 0.04F);
		this.field_62635 = tint((float) config.colorBlue, 0.04F);
		// Glow starts at 0.64, rises 0.09 per unit of glowMultiplier and is capped at 0.94: a
		// multiplier of 1.0 gives 0.73, and anything above about 3.33 gives 0.94.
		this.field_62636 = (float) Math.min(0.94, 0.64 + (0.09 * config.glowMultiplier));
		this.field_62637 = this.field_3840.method_43057() * 360.0F;
		this.field_62638 = this.field_62637;
		this.xRotation = this.field_3840.method_43057() * 360.0F;
		this.yRotation = this.field_3840.method_43057() * 360.0F;
		this.lastXRotation = this.xRotation;
		this.lastYRotation = this.yRotation;
		this.xSpin = (this.field_3840.method_43057() - 0.5F) * 0.045F;
		this.ySpin = (this.field_3840.method_43057() - 0.5F) * 0.045F;
		// field_3844 stays 0 until field_3866 reaches this count, and only then is it set to
		// 0.085.
		this.glideTicks = 7 + this.field_3840.method_43048(4);

		this.method_74306(spriteProvider);
	}

	@Override
	public void method_3070() {
		super.method_3070();

		// This runs after the base tick has moved the particle, so a star that crossed the cap is
		// pulled back to it and loses only its upward speed; falling speed is kept.
		if (this.field_3854 > this.ceilingY) {
			this.field_3854 = this.ceilingY;
			if (this.field_3869 > 0.0) {
				this.field_3869 = 0.0;
			}
		}

		if (this.grounded) {
			this.field_3852 = 0.0;
			this.field_3869 = 0.0;
			this.field_3850 = 0.0;
		} else if (this.field_3845) {
			this.grounded = true;
			this.field_3852 = 0.0;
			this.field_3869 = 0.0;
			this.field_3850 = 0.0;
			this.field_3844 = 0.0F;
			this.field_28786 = 1.0F;
		} else if (this.field_3866 >= this.glideTicks) {
			this.field_3844 = 0.085F;
		}

		this.lastXRotation = this.xRotation;
		this.lastYRotation = this.yRotation;
		this.field_62638 = this.field_62637;
		this.xRotation += this.grounded ? 0.0F : this.xSpin;
		this.yRotation += this.grounded ? 0.0F : this.ySpin;
		this.field_62637 += this.grounded ? 0.0F : 0.035F;

		// This is the alpha scale over the last 18 ticks: with field_3847 at 100, tick 90 gives
		// 10/18, about 0.56, and tick 100 gives 0.
		float fade = this.field_3866 > this.field_3847 - 18 ? (this.field_3847 - this.field_3866) / 18.0F : 1.0F;
		this.method_74308(fade * (float) Math.min(0.94, 0.64 + (0.09 * StarfallConfig.get().glowMultiplier)));
		this.method_74306(this.spriteProvider);
	}

	@Override
	public void method_3074(class_11944 submittable, class_4184 camera, float tickProgress) {
		// With 3D rotation off, the base rendering is used and the tracked x and y rotations are
		// ignored.
		if (!StarfallConfig.get().use3dRotation) {
			super.method_3074(submittable, camera, tickProgress);
			return;
		}

		Quaternionf rotation = new Quaternionf().rotationXYZ(
			lerp(this.lastXRotation, this.xRotation, tickProgress),
			lerp(this.lastYRotation, this.yRotation, tickProgress),
			lerp(this.field_62638, this.field_62637, tickProgress)
		);
		this.method_60373(submittable, camera, rotation, tickProgress);
	}

	// Full brightness regardless of surrounding light.
	@Override
	protected int method_3068(float tint) {
		return 15728880;
	}

	@Override
	protected class_3940.class_11941 method_74255() {
		return class_3940.class_11941.field_62641;
	}

	/**
	 * Ignores the parameters and random it is given; every star uses the sprite provider captured
	 * at registration.
	 */
	public static class Factory implements class_707<class_2400> {
		private final class_4002 spriteProvider;

		public Factory(class_4002 spriteProvider) {
			this.spriteProvider = spriteProvider;
		}

		@Override
		public class_703 method_3090(
			class_2400 parameters,
			class_638 world,
			double x,
			double y,
			double z,
			double velocityX,
			double velocityY,
			double velocityZ,
			class_5819 random
		) {
			return new StarParticle(world, x, y, z, velocityX, velocityY, velocityZ, this.spriteProvider);
		}
	}

	/**
	 * Must be paired with clearCeiling, or later particles built on this thread keep the stale
	 * cap; spawnBurst clears it in a finally block.
	 */
	public static void pushCeiling(double ceilingY) {
		CEILING_Y.set(ceilingY);
	}

	public static void clearCeiling() {
		CEILING_Y.remove();
	}

	private static float lerp(float start, float end, float tickProgress) {
		return start + (end - start) * tickProgress;
	}

	private float tint(float base, float variation) {
		// Shifts base by (random − 0.5) × variation and clamps the result to 0..1, so a base of
		// 1.0 never goes above 1.0.
		return Math.max(0.0F, Math.min(1.0F, base + ((this.field_3840.method_43057() - 0.5F) * variation)));
	}
}
