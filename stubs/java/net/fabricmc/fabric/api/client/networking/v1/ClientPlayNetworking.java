// Fabric API replacement: a client connected as a server player decodes what it is sent and hands it to the registered receiver.
package net.fabricmc.fabric.api.client.networking.v1;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;

public final class ClientPlayNetworking {
	public static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

	public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
		// A second receiver for an id replaces the first here; Fabric API keeps the first and
		// returns false.
		RECEIVERS.put(id.id(), handler);
	}

	/**
	 * Joins the client to the server as this player: what the server sends the player reaches it.
	 */
	public static void connect(class_310 client, class_3222 player) {
		player.connection = bytes -> receive(client, decode(bytes));
	}

	public static class_8710 decode(byte[] bytes) {
		class_9129 buf = new class_9129(ByteBuffer.wrap(bytes));
		byte[] name = new byte[buf.buffer.getShort()];
		buf.buffer.get(name);
		String[] id = new String(name, StandardCharsets.UTF_8).split(":", 2);
		return PayloadTypeRegistry.playS2C().get(class_2960.method_60655(id[0], id[1])).decode(buf);
	}

	@SuppressWarnings("unchecked")
	private static <T extends class_8710> void receive(class_310 client, T payload) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479().id());
		if (handler != null) {
			handler.receive(payload, () -> client);
		}
	}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends class_8710> {
		void receive(T payload, Context context);
	}

	public interface Context {
		class_310 client();
	}
}
