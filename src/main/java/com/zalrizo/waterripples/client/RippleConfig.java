/*
 * Holds the user's ripple settings as public fields, which Gson reads from and writes to a
 * pretty-printed JSON file in the loader's config directory. load creates and writes a default
 * file when none exists; otherwise it parses the file and clamps every numeric field through
 * sanitize. A read or parse failure falls back to defaults without overwriting the file. save
 * writes the current fields back and reports success as a boolean.
 */
package com.zalrizo.waterripples.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.zalrizo.waterripples.WaterRipples;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class RippleConfig {
	private static final Gson GSON = new GsonBuilder()
		.setPrettyPrinting()
		.create();
	private static final Path PATH = FabricLoader.getInstance()
		.getConfigDir()
		.resolve(WaterRipples.MOD_ID + ".json");

	public boolean enabled = true;
	public boolean players = true;
	public boolean boats = true;
	public boolean items = true;
	public boolean rain = true;
	public int maxRipples = 1024;
	public int spawnAttemptsPerTick = 64;
	public int entityChecksPerTick = 128;
	public int rainAttemptsPerTick = 64;
	public int renderDistance = 48;
	public int rainRadius = 20;
	public float opacity = 0.65F;

	public static RippleConfig load() {
		if (!Files.exists(PATH)) {
			RippleConfig config = new RippleConfig();
			config.save();
			return config;
		}

		try (BufferedReader reader = Files.newBufferedReader(PATH)) {
			RippleConfig config = GSON.fromJson(reader, RippleConfig.class);
			// Gson yields null for an empty file, so this sends an empty file down the same
			// fallback path as malformed JSON.
			if (config == null) {
				throw new JsonParseException("Expected a JSON object");
			}
			config.sanitize();
			return config;
		} catch (IOException | JsonParseException exception) {
			WaterRipples.LOGGER.warn("Could not read {}. Using defaults; the file has been preserved.", PATH, exception);
			return new RippleConfig();
		}
	}

	void sanitize() {
		this.maxRipples = Math.clamp(this.maxRipples, 16, 1024);
		this.spawnAttemptsPerTick = Math.clamp(this.spawnAttemptsPerTick, 1, 64);
		this.entityChecksPerTick = Math.clamp(this.entityChecksPerTick, 8, 256);
		this.rainAttemptsPerTick = Math.clamp(this.rainAttemptsPerTick, 0, 128);
		this.renderDistance = Math.clamp(this.renderDistance, 8, 96);
		// Clamped after renderDistance so rain never reaches past the sanitized range: with
		// renderDistance 8 the bounds become 4 to 8.
		this.rainRadius = Math.clamp(this.rainRadius, 4, Math.min(32, this.renderDistance));
		// NaN would pass through Math.clamp unchanged, so any non-finite value resets to the
		// default 0.65.
		this.opacity = Float.isFinite(this.opacity) ? Math.clamp(this.opacity, 0.05F, 1.0F) : 0.65F;
	}

	public boolean save() {
		try {
			Files.createDirectories(PATH.getParent());
			Files.writeString(PATH, GSON.toJson(this) + "\n");
			return true;
		} catch (IOException exception) {
			WaterRipples.LOGGER.warn("Could not save {}", PATH, exception);
			return false;
		}
	}
}
