// Fabric API replacement: what a world render callback is handed.
package net.fabricmc.fabric.api.client.rendering.v1.world;

import net.minecraft.class_4587;

public interface WorldRenderContext {
	class_4587 matrices();

	Object consumers();
}
