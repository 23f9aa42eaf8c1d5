// Stand-in for the game's launcher: it starts the client (which loads the mod), opens a small
// world (a 16x16 pool of still water on a stone floor, the local player standing in it), then
// reads standard input: a line starting with / runs as a client command; any other line is a
// number of ticks (blank for 1) during which the player walks east and back through the pool,
// printing the ripples drawn after each tick.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public final class Main {
	private Main() {
	}

	public static void main(String[] args) throws IOException {
		Minecraft client = Minecraft.getInstance();
		System.out.println("Particle types: " + BuiltInRegistries.PARTICLE_TYPE.keySet());
		openPool(client, -6.5);
		LocalPlayer player = client.player;

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		double step = 0.1;
		long tick = 0;
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.startsWith("/")) {
				client.runCommand(line);
				continue;
			}
			for (int i = line.isBlank() ? 1 : Integer.parseInt(line.trim()); i > 0; i--) {
				if (Math.abs(player.getX() + step) > 7.0) step = -step;
				player.setPos(player.getX() + step, player.getY(), player.getZ());
				client.tick();
				List<QuadParticleRenderState.Quad> quads = client.render(0.0F).quads();
				System.out.printf("tick %d: player at x %.2f, %d ripples drawn%n", ++tick, player.getX(), quads.size());
				for (QuadParticleRenderState.Quad quad : quads) {
					System.out.printf("  ripple at (%.2f, %.3f, %.2f) size %.2f alpha %.2f%n",
						player.getX() + quad.x(), player.getEyeY() + quad.y(), player.getZ() + quad.z(), quad.size(), quad.alpha());
				}
			}
		}
	}

	/**
	 * Opens a 16x16 pool of still water (x and z from -8 to 7, surface at 62 + 8/9) on a stone
	 * floor, with a new local player standing at (playerX, 62, 0.5), added through the level.
	 */
	public static ClientLevel openPool(Minecraft client, double playerX) {
		ClientLevel level = new ClientLevel();
		for (int x = -8; x < 8; x++) {
			for (int z = -8; z < 8; z++) {
				level.setBlock(x, 61, z, BlockState.STONE);
				level.setBlock(x, 62, z, BlockState.WATER);
			}
		}
		client.setLevel(level);
		client.player = new LocalPlayer();
		client.player.setPos(playerX, 62.0, 0.5);
		level.addEntity(client.player);
		return level;
	}
}
