// Stand-in for Minecraft's client options: only the particle setting.
package net.minecraft.client;

import net.minecraft.server.level.ParticleStatus;

public final class Options {
	private final OptionInstance<ParticleStatus> particles = new OptionInstance<>(ParticleStatus.ALL);

	public OptionInstance<ParticleStatus> particles() {
		return this.particles;
	}
}
