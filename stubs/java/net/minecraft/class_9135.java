// The game's basic packet codecs: a plain stand-in for doubles, floats and longs.
package net.minecraft;

public final class class_9135 {
	public static final class_9139<class_9129, Double> field_48553 = class_9139.of((buf, value) -> buf.buffer.putDouble(value), buf -> buf.buffer.getDouble());
	public static final class_9139<class_9129, Float> field_48552 = class_9139.of((buf, value) -> buf.buffer.putFloat(value), buf -> buf.buffer.getFloat());
	public static final class_9139<class_9129, Long> field_54505 = class_9139.of((buf, value) -> buf.buffer.putLong(value), buf -> buf.buffer.getLong());
}
