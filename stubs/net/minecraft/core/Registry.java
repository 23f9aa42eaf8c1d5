// Stand-in for Minecraft's registry: values by identifier, each registered once.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
	private final Map<Identifier, T> byId = new LinkedHashMap<>();

	/**
	 * This stub never freezes and accepts a registration at any time, unlike Minecraft's built-in
	 * registries, which reject registrations once frozen.
	 */
	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		if (registry.byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration of " + id);
		return value;
	}

	public Identifier getKey(T value) {
		return this.byId.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
	}

	public Set<Identifier> keySet() {
		return this.byId.keySet();
	}
}
