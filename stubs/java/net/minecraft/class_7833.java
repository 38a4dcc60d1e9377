// The game's rotation axes: a plain stand-in; field_40718 turns about +Z.
package net.minecraft;

import org.joml.Quaternionf;

@FunctionalInterface
public interface class_7833 {
	class_7833 field_40718 = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));

	Quaternionf rotationDegrees(float degrees);
}
