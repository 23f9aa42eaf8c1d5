// Stand-in for Minecraft's particle options: what a particle is asked for with.
package net.minecraft.core.particles;

public interface ParticleOptions {
	ParticleType<?> getType();
}
