// Fabric API replacement: the server players that see an entity.
package net.fabricmc.fabric.api.networking.v1;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_3222;

public final class PlayerLookup {
	/**
	 * A fixed sphere here; the game uses per-type tracking ranges.
	 */
	private static final double TRACKING_RANGE = 64.0;

	/**
	 * The server players of the entity's world within tracking range of it, other than itself.
	 */
	public static Collection<class_3222> tracking(class_1297 entity) {
		List<class_3222> players = new ArrayList<>();
		for (class_1297 other : entity.method_73183().entities) {
			double dx = other.method_23317() - entity.method_23317();
			double dy = other.method_23318() - entity.method_23318();
			double dz = other.method_23321() - entity.method_23321();
			if (other instanceof class_3222 player && other != entity && dx * dx + dy * dy + dz * dz <= TRACKING_RANGE * TRACKING_RANGE) {
				players.add(player);
			}
		}

		return players;
	}
}
