// The game's random: a plain stand-in over java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 extends Random {
	public int method_43048(int bound) {
		return this.nextInt(bound);
	}

	public float method_43057() {
		return this.nextFloat();
	}

	public long method_43055() {
		return this.nextLong();
	}
}
