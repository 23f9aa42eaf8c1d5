/*
 * Holds the mod identifier, the shared logger and the single ripple particle type. The common
 * initializer registers that type in the particle registry under this mod's namespace. Client code
 * spawns ripples through this same type.
 */
package com.zalrizo.waterripples;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint that registers the shared ripple particle type.
 */
public class WaterRipples implements ModInitializer {
    public static final String MOD_ID = "water-ripples";
    public static final SimpleParticleType RIPPLE = FabricParticleTypes.simple();
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        Registry.register(BuiltInRegistries.PARTICLE_TYPE, id("ripple"), RIPPLE);
    }

    /**
     * Builds an identifier in this mod's namespace, so id("ripple") names the registered particle.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
