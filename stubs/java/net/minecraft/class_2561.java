// The game's text: a plain stand-in holding a string and its style.
package net.minecraft;

public class class_2561 {
	private final String string;
	private class_2583 style = class_2583.field_24360;

	private class_2561(String string) {
		this.string = string;
	}

	public static class_2561 method_43470(String string) {
		return new class_2561(string);
	}

	public static class_2561 method_43473() {
		return new class_2561("");
	}

	public class_2561 method_10862(class_2583 style) {
		this.style = style;
		return this;
	}

	public String getString() {
		return this.string;
	}
}
