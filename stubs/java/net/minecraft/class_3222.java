// The game's server player: a plain stand-in whose connection takes the bytes sent to its client.
package net.minecraft;

import java.util.function.Consumer;

public class class_3222 extends class_1657 {
	public Consumer<byte[]> connection = bytes -> {
	};

	public class_3222(class_3218 world, double x, double y, double z) {
		super(world, x, y, z);
	}
}
