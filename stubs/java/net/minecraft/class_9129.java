// The game's packet byte buffer: a plain stand-in over a java.nio buffer.
package net.minecraft;

import java.nio.ByteBuffer;

public class class_9129 {
	public final ByteBuffer buffer;

	/**
	 * Writing past the capacity throws here, whereas the game's Netty-backed buffer grows.
	 */
	public class_9129(ByteBuffer buffer) {
		this.buffer = buffer;
	}
}
