// The game's font description: a plain stand-in for a font named by its identifier.
package net.minecraft;

public interface class_11719 {
	record class_11721(class_2960 id) implements class_11719 {
	}
}
