// Stand-in for Minecraft's built-in registries: only the particle types.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleType;

public final class BuiltInRegistries {
	public static final Registry<ParticleType<?>> PARTICLE_TYPE = new Registry<>();

	private BuiltInRegistries() {
	}
}
