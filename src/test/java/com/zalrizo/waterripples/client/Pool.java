package com.zalrizo.waterripples.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A fresh world on the one client: a 16x16 pool of still water (x and z from -8 to 7) on a stone
 * floor, its surface at 62 + 8/9, default settings, and the local player standing dry beside it.
 */
final class Pool {
	static final Minecraft CLIENT = Minecraft.getInstance();
	static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("water-ripples.json");
	static final double RIPPLE_Y = 62 + 8 / 9.0 + 0.012;

	final ClientLevel level = new ClientLevel();
	final LocalPlayer player = new LocalPlayer();

	Pool() throws IOException {
		Files.deleteIfExists(CONFIG);
		this.command("/waterripples reload");
		CLIENT.options.particles().set(ParticleStatus.ALL);
		for (int x = -8; x < 8; x++) {
			for (int z = -8; z < 8; z++) {
				this.level.setBlock(x, 61, z, BlockState.STONE);
				this.level.setBlock(x, 62, z, BlockState.WATER);
			}
		}
		CLIENT.setLevel(this.level);
		this.player.setPos(-10.5, 62.0, 0.5);
		CLIENT.player = this.player;
		this.level.addEntity(this.player);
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
		QuadParticleRenderState state = new QuadParticleRenderState();
		CLIENT.particleEngine.extract(state, new Camera(new Vec3(this.player.getX(), this.player.getEyeY(), this.player.getZ())), 1.0F);
		return state.quads();
	}

	static void writeConfig(String json) throws IOException {
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, json);
	}
}
