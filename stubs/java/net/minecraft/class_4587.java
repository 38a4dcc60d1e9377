// The game's matrix stack: a plain stand-in over JOML.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
	private final Deque<Entry> stack = new ArrayDeque<>();

	public class_4587() {
		this.stack.push(new Entry(new Matrix4f()));
	}

	public void method_22903() {
		this.stack.push(new Entry(new Matrix4f(this.stack.peek().matrix())));
	}

	public void method_22909() {
		this.stack.pop();
	}

	public void method_22904(double x, double y, double z) {
		this.stack.peek().matrix().translate((float) x, (float) y, (float) z);
	}

	public void method_22905(float x, float y, float z) {
		this.stack.peek().matrix().scale(x, y, z);
	}

	public void method_22907(Quaternionf rotation) {
		this.stack.peek().matrix().rotate(rotation);
	}

	public Entry method_23760() {
		return this.stack.peek();
	}

	/**
	 * An entry holds only the position matrix; the game's entry also keeps a normal matrix.
	 */
	public record Entry(Matrix4f matrix) {
		public Matrix4f method_23761() {
			return this.matrix;
		}
	}
}
