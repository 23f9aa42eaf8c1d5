/*
 * Wires up the client side. It loads the config into one shared RippleController and registers the
 * ripple particle provider. It forwards entity load, unload and end-of-tick events to the
 * controller, and adds a waterripples command. With no argument the command reports status; on and
 * off toggle ripples and save the config; reload rereads the file and rebuilds the controller's
 * budget.
 */
package com.zalrizo.waterripples.client;

import com.zalrizo.waterripples.WaterRipples;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.network.chat.Component;

public class WaterRipplesClient implements ClientModInitializer {
	/**
	 * Static so the command handlers reach the same controller; it is set before any event or
	 * command is registered.
	 */
	static RippleController controller;

	@Override
	public void onInitializeClient() {
		controller = new RippleController(RippleConfig.load());

		ParticleProviderRegistry.getInstance().register(
			WaterRipples.RIPPLE,
			RippleParticle.Provider::new
		);

		ClientEntityEvents.ENTITY_LOAD.register(controller::onLoad);
		ClientEntityEvents.ENTITY_UNLOAD.register(controller::onUnload);
		ClientTickEvents.END_CLIENT_TICK.register(controller::tick);

		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
			dispatcher.register(ClientCommands.literal("waterripples")
				.executes(context -> {
					context.getSource().sendFeedback(Component.literal(controller.status()));
					return 1;
				})
				.then(ClientCommands.literal("on")
					.executes(context -> {
						controller.setEnabled(true);
						// Saves every field, not just enabled; a failed write still leaves ripples
						// toggled for this session.
						boolean saved = controller.config().save();
						context.getSource().sendFeedback(Component.literal(
							"Water ripples enabled." + (saved ? "" : " Could not save the setting.")
						));
						return 1;
					}))
				.then(ClientCommands.literal("off")
					.executes(context -> {
						controller.setEnabled(false);
						boolean saved = controller.config().save();
						context.getSource().sendFeedback(Component.literal(
							"Water ripples disabled." + (saved ? "" : " Could not save the setting.")
						));
						return 1;
					}))
				.then(ClientCommands.literal("reload")
					.executes(context -> {
						// load writes a default file if none exists, and configure clears live
						// ripples before replacing the budget.
						controller.configure(RippleConfig.load());
						context.getSource().sendFeedback(Component.literal(
							"Water ripple settings reloaded. " + controller.status()
						));
						return 1;
					}))));
	}
}
