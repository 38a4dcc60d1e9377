// The game's client interaction manager: a plain stand-in for the local player's attack.
package net.minecraft;

public class class_636 {
	/**
	 * The local player attacks the target. The stand-in client has no server connection to tell.
	 */
	public void method_2918(class_1657 player, class_1297 target) {
	}
}
