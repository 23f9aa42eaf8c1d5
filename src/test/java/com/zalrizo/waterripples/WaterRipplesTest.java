/*
 * Checks that creating the client loads the mod. The ripple particle type must then be registered
 * as water-ripples:ripple, and the config file must hold exactly the default settings.
 */
package com.zalrizo.waterripples;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zalrizo.waterripples.client.RippleConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;

class WaterRipplesTest {
	@Test
	void loadingRegistersTheParticleTypeAndWritesDefaultSettings() throws Exception {
		// The first call creates the client, which runs the mod entrypoints that the assertions
		// below depend on.
		Minecraft.getInstance();
		assertEquals(Identifier.fromNamespaceAndPath("water-ripples", "ripple"), BuiltInRegistries.PARTICLE_TYPE.getKey(WaterRipples.RIPPLE));
		Path config = FabricLoader.getInstance().getConfigDir().resolve("water-ripples.json");
		// Both sides are parsed into JSON trees, so only fields and values are compared, not
		// formatting or whitespace.
		assertEquals(JsonParser.parseString(new Gson().toJson(new RippleConfig())), JsonParser.parseString(Files.readString(config)));
	}
}
