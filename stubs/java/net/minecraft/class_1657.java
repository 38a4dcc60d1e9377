// The game's player: a plain stand-in.
package net.minecraft;

public class class_1657 extends class_1309 {
	public class_1657(class_3218 world, double x, double y, double z) {
		super(world, x, y, z, 0.6F, 1.8F);
	}
}
