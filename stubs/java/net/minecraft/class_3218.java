// The game's server world: a plain stand-in with its entities, its time and its random.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 {
	public final class_5819 field_9229 = new class_5819();
	public final List<class_1297> entities = new ArrayList<>();
	public long time;

	public void tick() {
		this.time++;
	}
}
