// The game's registry: a plain stand-in that maps identifiers to values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
	private final Map<class_2960, T> entries = new LinkedHashMap<>();

	/**
	 * A repeated id silently replaces the value here, whereas the game's registry throws.
	 */
	public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
		registry.entries.put(id, value);
		return value;
	}

	public T get(class_2960 id) {
		return this.entries.get(id);
	}

	public class_2960 getId(T value) {
		for (Map.Entry<class_2960, T> entry : this.entries.entrySet()) {
			if (entry.getValue() == value) {
				return entry.getKey();
			}
		}

		return null;
	}
}
