// Stand-in for Fabric API's particle provider registry; the stand-in ParticleEngine reads it.
package net.fabricmc.fabric.api.client.particle.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public final class ParticleProviderRegistry {
	private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();
	private final Map<ParticleType<?>, PendingParticleProvider<?>> pending = new HashMap<>();

	public static ParticleProviderRegistry getInstance() {
		return INSTANCE;
	}

	public <T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleProvider<T> provider) {
		this.pending.put(type, provider);
	}

	public PendingParticleProvider<?> get(ParticleType<?> type) {
		return this.pending.get(type);
	}

	/** Builds the provider once the type's sprites are loaded. */
	public interface PendingParticleProvider<T extends ParticleOptions> {
		ParticleProvider<T> create(SpriteSet sprites);
	}
}
