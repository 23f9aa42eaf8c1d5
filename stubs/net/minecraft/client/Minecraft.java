// Stand-in for the Minecraft client, one per run: creating it loads the mods through their
// fabric.mod.json entrypoints and registers their client commands; it runs typed command lines
// and ticks its particles and the mods.
package net.minecraft.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
	private static Minecraft instance;

	public final Options options = new Options();
	public final ParticleEngine particleEngine = new ParticleEngine();
	/** Chat lines shown so far, oldest first. */
	public final List<String> chat = new ArrayList<>();
	public ClientLevel level;
	public LocalPlayer player;
	private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
	private final FabricClientCommandSource commandSource = message -> this.showChat(message.getString());
	private boolean paused;

	private Minecraft() {
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		ClientCommandRegistrationCallback.EVENT.invoker().register(this.commands, new CommandBuildContext());
	}

	public static synchronized Minecraft getInstance() {
		if (instance == null) instance = new Minecraft();
		return instance;
	}

	public void setLevel(ClientLevel level) {
		this.level = level;
		this.particleEngine.setLevel(level);
	}

	public Entity getCameraEntity() {
		return this.player;
	}

	public boolean isPaused() {
		return this.paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/** Runs a command line typed in chat, with or without its leading slash. */
	public void runCommand(String line) {
		try {
			this.commands.execute(line.startsWith("/") ? line.substring(1) : line, this.commandSource);
		} catch (CommandSyntaxException exception) {
			this.showChat(exception.getMessage());
		}
	}

	/** Draws a frame: the particles are handed to a render state from the camera entity's eyes. */
	public QuadParticleRenderState render(float partialTick) {
		Entity camera = this.getCameraEntity();
		QuadParticleRenderState state = new QuadParticleRenderState();
		this.particleEngine.extract(state, new Camera(new Vec3(camera.getX(), camera.getEyeY(), camera.getZ())), partialTick);
		return state;
	}

	public void tick() {
		if (!this.paused) this.particleEngine.tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	private void showChat(String line) {
		System.out.println("[Chat] " + line);
		this.chat.add(line);
	}
}
