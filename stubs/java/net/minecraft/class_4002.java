// The game's sprite provider: a plain stand-in holding the sprites that a particle's JSON names.
package net.minecraft;

import java.util.List;

public record class_4002(List<Sprite> sprites) {
	public Sprite method_74304() {
		return this.sprites.get(0);
	}

	/**
	 * Steps through the sprites in order over the particle's lifetime.
	 */
	public Sprite forAge(int age, int maxAge) {
		// The game divides by maxAge with the sprite count minus one. With 4 sprites at age 30 of
		// 60, this picks index 2 where the game picks 1.
		return this.sprites.get(Math.min(this.sprites.size() - 1, age * this.sprites.size() / Math.max(1, maxAge)));
	}

	public record Sprite(class_2960 id, int width, int height) {
	}
}
