// The game's draw context: a plain stand-in that records each fill and text as a line that a run can print.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
	public final List<String> lines = new ArrayList<>();

	public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
		this.lines.add(String.format("gradient %d,%d to %d,%d %08X to %08X", x1, y1, x2, y2, colorTop, colorBottom));
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
		this.lines.add(String.format("fill %d,%d to %d,%d %08X", x1, y1, x2, y2, color));
	}

	public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
		this.lines.add(String.format("text %d,%d %08X %s", x, y, color, text.getString()));
	}

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		this.method_27535(textRenderer, text, centerX - textRenderer.method_27525(text) / 2, y, color);
	}
}
