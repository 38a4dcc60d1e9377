// The game's screen and its widgets: a plain stand-in that lays out, clicks and renders them.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	protected class_327 field_22793;
	public int field_22789;
	public int field_22790;
	public final List<Widget> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/**
	 * Called by the client when it shows this screen at the window's size.
	 */
	public void init(class_310 client, int width, int height) {
		this.field_22787 = client;
		this.field_22793 = client.field_1772;
		this.field_22789 = width;
		this.field_22790 = height;
		this.method_41843();
	}

	protected void method_25426() {
	}

	protected <T extends Widget> T method_37063(T widget) {
		this.children.add(widget);
		return widget;
	}

	protected void method_41843() {
		this.children.clear();
		this.method_25426();
	}

	public void method_25419() {
		this.field_22787.method_1507(null);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		for (Widget widget : this.children) {
			// Each widget, slider included, is drawn as the same grey box with a centred label.
			// The game lets each widget render itself.
			context.method_25294(widget.x, widget.y, widget.x + widget.width, widget.y + widget.height, 0xFF3C3C3C);
			context.method_27534(this.field_22793, widget.message, widget.x + widget.width / 2, widget.y + (widget.height - 8) / 2, 0xFFFFFFFF);
		}
	}

	/**
	 * A click reaches the widget under it.
	 */
	public void mouseClicked(double mouseX, double mouseY) {
		for (Widget widget : this.children) {
			if (mouseX >= widget.x && mouseX < widget.x + widget.width && mouseY >= widget.y && mouseY < widget.y + widget.height) {
				widget.onClick(mouseX);
				return;
			}
		}
	}

	public abstract static class Widget {
		public final int x;
		public final int y;
		public final int width;
		public final int height;
		private class_2561 message;

		protected Widget(int x, int y, int width, int height, class_2561 message) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.message = message;
		}

		public void method_25355(class_2561 message) {
			this.message = message;
		}

		public class_2561 getMessage() {
			return this.message;
		}

		protected abstract void onClick(double mouseX);
	}
}
