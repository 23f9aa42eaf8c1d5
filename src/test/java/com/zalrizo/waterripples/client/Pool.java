package com.zalrizo.waterripples.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.server.level.ParticleStatus;

/**
 * A fresh world on the one client: the launcher's pool (x and z from -8 to 7, surface at 62 + 8/9),
 * default settings, and the local player standing dry beside it.
 */
final class Pool {
	static final Minecraft CLIENT = Minecraft.getInstance();
	static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("water-ripples.json");
	static final double SURFACE = 62 + 8 / 9.0;
	static final double RIPPLE_Y = SURFACE + WaterSurface.OFFSET;

	final ClientLevel level;
	final LocalPlayer player;

	Pool() throws IOException {
		Files.deleteIfExists(CONFIG);
		this.command("/waterripples reload");
		CLIENT.options.particles().set(ParticleStatus.ALL);
		this.level = Main.openPool(CLIENT, -10.5);
		this.player = CLIENT.player;
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) CLIENT.tick();
	}

	/** Runs a typed command line and returns the last chat line. */
	String command(String line) {
		CLIENT.runCommand(line);
		return CLIENT.chat.getLast();
	}

	/** The ripples drawn from the player's eyes, positions relative to the camera. */
	List<QuadParticleRenderState.Quad> drawn() {
		return CLIENT.render(1.0F).quads();
	}

	static void writeConfig(String json) throws IOException {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, json);
	}
}
