// What a particle renders into: a plain stand-in that records each quad it is handed.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Quaternionf;

public class class_11944 {
	public final List<Quad> quads = new ArrayList<>();

	public record Quad(double x, double y, double z, float size, Quaternionf rotation, float red, float green, float blue, float alpha, int light, class_3940.class_11941 type, class_4002.Sprite sprite) {
	}
}
