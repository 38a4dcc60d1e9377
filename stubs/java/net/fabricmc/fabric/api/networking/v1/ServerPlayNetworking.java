// Fabric API replacement: sends a payload, encoded with its registered codec, down a server player's connection.
package net.fabricmc.fabric.api.networking.v1;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class ServerPlayNetworking {
	/**
	 * Writes the payload's id, then the payload through the codec registered for that id.
	 */
	@SuppressWarnings("unchecked")
	public static void send(class_3222 player, class_8710 payload) {
		class_2960 id = payload.method_56479().id();
		class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) PayloadTypeRegistry.playS2C().get(id);
		if (codec == null) {
			throw new IllegalArgumentException("No codec registered for payload " + id);
		}

		// Payloads over 1024 bytes overflow here; the game's buffers grow.
		class_9129 buf = new class_9129(ByteBuffer.allocate(1024));
		byte[] name = id.toString().getBytes(StandardCharsets.UTF_8);
		buf.buffer.putShort((short) name.length).put(name);
		codec.encode(buf, payload);
		player.connection.accept(Arrays.copyOf(buf.buffer.array(), buf.buffer.position()));
	}
}
