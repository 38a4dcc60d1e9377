// The game's vector: a plain stand-in.
package net.minecraft;

public class class_243 {
	public final double field_1352;
	public final double field_1351;
	public final double field_1350;

	public class_243(double x, double y, double z) {
		this.field_1352 = x;
		this.field_1351 = y;
		this.field_1350 = z;
	}

	public class_243 method_1031(double x, double y, double z) {
		return new class_243(this.field_1352 + x, this.field_1351 + y, this.field_1350 + z);
	}

	public class_243 method_1019(class_243 other) {
		return this.method_1031(other.field_1352, other.field_1351, other.field_1350);
	}

	public class_243 method_18805(double x, double y, double z) {
		return new class_243(this.field_1352 * x, this.field_1351 * y, this.field_1350 * z);
	}
}
