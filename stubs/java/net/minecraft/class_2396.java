// The game's particle type: a plain stand-in; the type that a spawned effect names.
package net.minecraft;

public class class_2396 {
	public final boolean alwaysSpawn;

	protected class_2396(boolean alwaysSpawn) {
		this.alwaysSpawn = alwaysSpawn;
	}

	public class_2396 method_10295() {
		return this;
	}
}
