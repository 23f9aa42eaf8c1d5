// Stand-in for Fabric Loader: the game directory is the working directory, and entrypoints come
// from every fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return Path.of("config").toAbsolutePath();
	}

	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try {
			for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
				try (InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
					JsonObject entries = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
					if (entries == null || !entries.has(key)) continue;
					for (JsonElement name : entries.getAsJsonArray(key)) {
						// Each call makes new instances from plain class names through a
						// no-argument constructor; Fabric Loader also accepts member references
						// and adapter objects.
						entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
					}
				}
			}
		} catch (Exception exception) {
			throw new IllegalStateException("Could not load the " + key + " entrypoints", exception);
		}
		return entrypoints;
	}
}
