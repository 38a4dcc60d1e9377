// The game's simple particle type, its own effect: a plain stand-in.
package net.minecraft;

public class class_2400 extends class_2396 {
	protected class_2400(boolean alwaysSpawn) {
		super(alwaysSpawn);
	}

	public class_2400 method_29140() {
		return this;
	}
}
