// The game's slider: a plain stand-in that takes its value from where along it a click falls.
package net.minecraft;

public abstract class class_357 extends class_437.Widget {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	@Override
	protected void onClick(double mouseX) {
		// The value spans the slider's whole width. The game's slider leaves 4 pixels at each end
		// for the handle.
		this.field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - this.x) / this.width));
		this.method_25346();
		this.method_25344();
	}

	protected abstract void method_25346();

	protected abstract void method_25344();
}
