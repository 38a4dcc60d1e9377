// The game's button: a plain stand-in that runs its press action when clicked.
package net.minecraft;

public class class_4185 extends class_437.Widget {
	private final class_4241 onPress;

	private class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
		super(x, y, width, height, message);
		this.onPress = onPress;
	}

	public static Builder method_46430(class_2561 message, class_4241 onPress) {
		return new Builder(message, onPress);
	}

	/**
	 * Presses with no click sound or active check; the game's button plays a sound and ignores
	 * clicks while inactive.
	 */
	@Override
	protected void onClick(double mouseX) {
		this.onPress.onPress(this);
	}

	@FunctionalInterface
	public interface class_4241 {
		void onPress(class_4185 button);
	}

	public static class Builder {
		private final class_2561 message;
		private final class_4241 onPress;
		private int x;
		private int y;
		private int width = 150;
		private int height = 20;

		private Builder(class_2561 message, class_4241 onPress) {
			this.message = message;
			this.onPress = onPress;
		}

		public Builder method_46434(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		public class_4185 method_46431() {
			return new class_4185(this.x, this.y, this.width, this.height, this.message, this.onPress);
		}
	}
}
