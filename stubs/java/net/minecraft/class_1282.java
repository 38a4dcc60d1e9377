// The game's damage source: a plain stand-in that knows its attacker.
package net.minecraft;

public class class_1282 {
	private final class_1297 attacker;

	public class_1282(class_1297 attacker) {
		this.attacker = attacker;
	}

	public class_1297 method_5529() {
		return this.attacker;
	}
}
