// Stand-in for the game's launcher: it starts the client (which loads the mod), opens a small
// world (a 16x16 pool of still water on a stone floor, the local player standing in it), then
// reads standard input: a line starting with / runs as a client command; any other line is a
// number of ticks (blank for 1) during which the player walks east and back through the pool,
// printing the ripples drawn after each tick.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public final class Main {
	private Main() {
	}

	public static void main(String[] args) throws IOException {
		Minecraft client = Minecraft.getInstance();
		System.out.println("Particle types: " + BuiltInRegistries.PARTICLE_TYPE.keySet());
		ClientLevel level = new ClientLevel();
		for (int x = -8; x < 8; x++) {
			for (int z = -8; z < 8; z++) {
				level.setBlock(x, 61, z, BlockState.STONE);
				level.setBlock(x, 62, z, BlockState.WATER);
			}
		}
		client.setLevel(level);
		LocalPlayer player = new LocalPlayer();
		player.setPos(-6.5, 62.0, 0.5);
		client.player = player;
		level.addEntity(player);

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
				Vec3 eye = new Vec3(player.getX(), player.getEyeY(), player.getZ());
				QuadParticleRenderState state = new QuadParticleRenderState();
				client.particleEngine.extract(state, new Camera(eye), 0.0F);
				System.out.printf("tick %d: player at x %.2f, %d ripples drawn%n", ++tick, player.getX(), state.quads().size());
				for (QuadParticleRenderState.Quad quad : state.quads()) {
					System.out.printf("  ripple at (%.2f, %.3f, %.2f) size %.2f alpha %.2f%n",
						eye.x + quad.x(), eye.y + quad.y(), eye.z + quad.z(), quad.size(), quad.alpha());
				}
			}
		}
	}
}
