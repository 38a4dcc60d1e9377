// The game's client: a plain stand-in with its world, screen, camera and the tasks run on its tick.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import org.joml.Quaternionf;

public class class_310 {
	private static class_310 instance;

	public class_638 field_1687;
	public Object integratedServer;
	public class_437 screen;
	public int width = 854;
	public int height = 480;
	public final class_327 field_1772 = new class_327();
	public final Renderer field_1773 = new Renderer();
	private final Queue<Runnable> tasks = new ArrayDeque<>();

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public Object method_1576() {
		return this.integratedServer;
	}

	/**
	 * Queues the task for the client's thread, which runs it on its next tick.
	 */
	public void execute(Runnable task) {
		this.tasks.add(task);
	}

	public void tick() {
		for (Runnable task; (task = this.tasks.poll()) != null; ) {
			task.run();
		}

		if (this.field_1687 != null) {
			this.field_1687.tick();
		}
	}

	public void method_1507(class_437 screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this, this.width, this.height);
		}
	}

	public static class Renderer {
		private final class_4184 camera = new class_4184(new class_243(0.0, 0.0, 0.0), new Quaternionf());

		public class_4184 method_19418() {
			return this.camera;
		}
	}
}
