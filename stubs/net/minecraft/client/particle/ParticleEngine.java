// Stand-in for Minecraft's particle engine: it builds each type's provider from the registered
// pending provider and the sprites named in assets/<namespace>/particles/<path>.json, keeps the
// particles it creates, ticks them and hands them to a render state.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.particle.v1.ParticleProviderRegistry;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<ParticleOptions>> providers = new HashMap<>();
	private final List<Particle> particles = new ArrayList<>();
	private final RandomSource random = RandomSource.create();
	private ClientLevel level;

	public void setLevel(ClientLevel level) {
		this.level = level;
		this.particles.clear();
	}

	public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
		// A provider is built on the first use of its type, and a null result is not stored, so a
		// type with no provider is looked up again on every call; Minecraft builds its providers
		// up front.
		ParticleProvider<ParticleOptions> provider = this.providers.computeIfAbsent(options.getType(), this::loadProvider);
		if (provider == null) return null;
		Particle particle = provider.createParticle(options, this.level, x, y, z, xd, yd, zd, this.random);
		if (particle != null) this.particles.add(particle);
		return particle;
	}

	public void tick() {
		this.particles.forEach(Particle::tick);
		this.particles.removeIf(particle -> !particle.isAlive());
	}

	public void extract(QuadParticleRenderState state, Camera camera, float partialTick) {
		for (Particle particle : this.particles) {
			if (particle.isAlive() && particle instanceof SingleQuadParticle quad) quad.extract(state, camera, partialTick);
		}
	}

	@SuppressWarnings("unchecked")
	private ParticleProvider<ParticleOptions> loadProvider(ParticleType<?> type) {
		Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
		var pending = (ParticleProviderRegistry.PendingParticleProvider<ParticleOptions>) ParticleProviderRegistry.getInstance().get(type);
		if (id == null || pending == null) return null;
		List<TextureAtlasSprite> sprites = new ArrayList<>();
		for (JsonElement texture : readJson("/assets/" + id.namespace() + "/particles/" + id.path() + ".json").getAsJsonArray("textures")) {
			Identifier name = Identifier.parse(texture.getAsString());
			String image = "/assets/" + name.namespace() + "/textures/particle/" + name.path() + ".png";
			if (ParticleEngine.class.getResource(image) == null) throw new IllegalStateException("Missing texture " + image);
			// Each sprite spans its whole texture, u and v from 0 to 1, unlike Minecraft, where a
			// sprite covers only its own region of a stitched atlas.
			sprites.add(new TextureAtlasSprite(name, 0.0F, 1.0F, 0.0F, 1.0F));
		}
		return pending.create(new SpriteSet(sprites));
	}

	private static JsonObject readJson(String resource) {
		try (InputStream in = ParticleEngine.class.getResourceAsStream(resource)) {
			if (in == null) throw new IllegalStateException("Missing particle definition " + resource);
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException exception) {
			throw new IllegalStateException("Could not read " + resource, exception);
		}
	}
}
