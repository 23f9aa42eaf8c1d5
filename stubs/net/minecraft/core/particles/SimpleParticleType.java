// Stand-in for Minecraft's particle type that needs no options beyond itself.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
	@Override
	public SimpleParticleType getType() {
		return this;
	}
}
