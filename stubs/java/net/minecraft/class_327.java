// The game's text renderer: a plain stand-in with a fixed-width font that records the colour of each text it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_327 {
	public final List<Integer> colors = new ArrayList<>();

	public int method_27525(class_2561 text) {
		return text.getString().length() * 6;
	}

	public void method_27522(class_2561 text, float x, float y, int color, boolean shadow, Matrix4f matrix, Object consumers, class_6415 layerType, int backgroundColor, int light) {
		this.colors.add(color);
	}

	public enum class_6415 {
		field_33993,
		field_33994
	}
}
