/*
 * Decides on each client tick where ripple particles appear, and keeps them within a RippleBudget.
 * Entity load and unload events feed a list of tracked players, boats and items, with a separate
 * entry for the local player. tick expires old ripples, then samples the local player, a rotating
 * slice of tracked entities and random rain spots around the camera. Each sample compares an
 * entity's position with its previous one to get speed and detect reaching water. emit takes a
 * budget slot before spawning and returns it when the spawn fails or the ripple ends. Changing
 * level, reconfiguring or disabling clears live ripples.
 */
package com.zalrizo.waterripples.client;

import com.zalrizo.waterripples.WaterRipples;
import com.zalrizo.waterripples.effect.RippleBudget;
import com.zalrizo.waterripples.effect.RippleCadence;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.level.levelgen.Heightmap;

final class RippleController {
	/**
	 * Entities loaded once this many are tracked get no entry, and stay untracked until they load
	 * again.
	 */
	private static final int MAX_TRACKED_SOURCES = 2048;
	// Paddle positions relative to the boat center, in blocks.
	private static final double PADDLE_FORWARD_OFFSET = 0.1875;
	private static final double PADDLE_SIDE_OFFSET = 1.05;

	/**
	 * sources is a dense list for round-robin sampling, while byId finds an entry by entity id on
	 * unload. Each Source stores its own slot in index, so removal can swap in the last element in
	 * constant time.
	 */
	private final ArrayList<Source> sources = new ArrayList<>();
	private final Int2ObjectOpenHashMap<Source> byId = new Int2ObjectOpenHashMap<>();
	/**
	 * Live ripples with their expiry tick; each holds one budget slot until it is released.
	 */
	private final ArrayList<ActiveRipple> active = new ArrayList<>();
	private final BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
	private final RandomSource random = RandomSource.create();

	private RippleConfig config;
	private RippleBudget budget;
	private ClientLevel level;
	private Source localPlayer;
	/**
	 * Next slot in sources to sample; it wraps to zero whenever it runs past the end.
	 */
	private int cursor;
	/**
	 * Counts unpaused ticks since the current level was adopted; sampling intervals and ripple
	 * expiry are measured in these ticks.
	 */
	private long tick;
	private double cameraX;
	private double cameraY;
	private double cameraZ;
	/**
	 * 1, 0.5 or 0.2 from the particle setting; emission intervals are divided by it and the rain
	 * chance is multiplied by it.
	 */
	private float quality = 1.0F;

	RippleController(RippleConfig config) {
		this.configure(config);
	}

	RippleConfig config() {
		return this.config;
	}

	int activeCount() {
		return this.budget.active();
	}

	int rainCount() {
		return this.budget.rain();
	}

	/**
	 * Releases live ripples into the old budget before replacing it. From the constructor, active
	 * is still empty, so the null budget is never touched.
	 */
	void configure(RippleConfig config) {
		this.clearRipples();
		this.config = config;
		this.budget = new RippleBudget(config.maxRipples, config.spawnAttemptsPerTick);
	}

	void setEnabled(boolean enabled) {
		this.config.enabled = enabled;
		if (!enabled) this.clearRipples();
	}

	String status() {
		return "Water Ripples: " + (this.config.enabled ? "on" : "off")
			+ " | " + this.budget.active() + "/" + this.config.maxRipples + " ripples"
			+ " (" + this.budget.rain() + " rain) | "
			+ (this.sources.size() + (this.localPlayer == null ? 0 : 1)) + " tracked sources"
			+ " | " + this.config.renderDistance + " block range";
	}

	/**
	 * Only players, boats and item entities qualify. useLevel resets state if the event comes from
	 * a level tick has not seen yet. The local player gets its own entry with index -1 outside
	 * sources, and a repeated entity id is ignored.
	 */
	void onLoad(Entity entity, ClientLevel loadedLevel) {
		if (!(entity instanceof Player)
			&& !(entity instanceof AbstractBoat)
			&& !(entity instanceof ItemEntity)) return;
		this.useLevel(loadedLevel);

		if (entity instanceof LocalPlayer) {
			this.localPlayer = new Source(entity, -1, this.tick);
		} else if (this.sources.size() < MAX_TRACKED_SOURCES && !this.byId.containsKey(entity.getId())) {
			Source source = new Source(entity, this.sources.size(), this.tick);
			this.sources.add(source);
			this.byId.put(entity.getId(), source);
		}
	}

	void onUnload(Entity entity, ClientLevel unloadedLevel) {
		// Events from a level other than the current one are ignored, since its entities were
		// already dropped by useLevel.
		if (this.level != unloadedLevel) return;
		if (this.localPlayer != null && this.localPlayer.entity == entity) this.localPlayer = null;

		Source source = this.byId.remove(entity.getId());
		if (source == null) return;
		// Swap-remove: with 10 sources, removing the one at index 3 moves the source from index 9
		// into slot 3 and sets its index to 3.
		Source last = this.sources.removeLast();
		if (last != source) {
			this.sources.set(source.index, last);
			last.index = source.index;
		}
		// Keeps the cursor valid after the list shrinks.
		if (this.cursor >= this.sources.size()) this.cursor = 0;
	}

	void tick(Minecraft client) {
		this.useLevel(client.level);
		// A paused game neither advances tick nor expires ripples.
		if (this.level == null || client.player == null || client.isPaused()) return;
		this.tick++;
		this.budget.beginTick();

		// Walking backwards means the last element swapped into slot i was already checked. A
		// ripple is dropped when its particle died on its own or its expiry tick passed, and its
		// budget slot is released.
		for (int i = this.active.size() - 1; i >= 0; i--) {
			ActiveRipple ripple = this.active.get(i);
			if (!ripple.particle.isAlive() || this.tick >= ripple.expires) {
				ripple.particle.remove();
				this.budget.release(ripple.rain);
				ActiveRipple last = this.active.removeLast();
				if (i < this.active.size()) this.active.set(i, last);
			}
		}

		// Expiry above still runs while disabled, but nothing new is sampled.
		if (!this.config.enabled) return;
		Entity camera = client.getCameraEntity();
		if (camera == null) return;
		this.cameraX = camera.getX();
		this.cameraY = camera.getEyeY();
		this.cameraZ = camera.getZ();
		this.quality = switch (client.options.particles().get()) {
			case ALL -> 1.0F;
			case DECREASED -> 0.5F;
			case MINIMAL -> 0.2F;
		};

		// Rebuilds the local player's entry if it is missing or the client now has a different
		// player entity.
		if (this.localPlayer == null || this.localPlayer.entity != client.player) {
			this.localPlayer = new Source(client.player, -1, this.tick);
		}
		this.sample(this.localPlayer, client);

		// The local player used one check, so the list gets at most entityChecksPerTick - 1
		// samples and never more than one per source. With 128 checks and 500 sources, 127 are
		// sampled per tick, so each source is seen about every 4 ticks.
		int checks = Math.min(this.config.entityChecksPerTick - 1, this.sources.size());
		for (int i = 0; i < checks; i++) {
			if (this.cursor >= this.sources.size()) this.cursor = 0;
			this.sample(this.sources.get(this.cursor++), client);
		}

		if (this.config.rain && this.level.isRaining()) this.sampleRain(client);
	}

	/**
	 * Everything tracked belongs to one level, so a level change clears ripples, sources and the
	 * tick counter.
	 */
	private void useLevel(ClientLevel next) {
		if (this.level == next) return;
		this.clearRipples();
		this.sources.clear();
		this.byId.clear();
		this.localPlayer = null;
		this.cursor = 0;
		this.tick = 0L;
		this.level = next;
	}

	private void clearRipples() {
		for (ActiveRipple ripple : this.active) {
			ripple.particle.remove();
			this.budget.release(ripple.rain);
		}
		this.active.clear();
	}

	private void sample(Source source, Minecraft client) {
		Entity entity = source.entity;
		double x = entity.getX();
		double y = entity.getY();
		double z = entity.getZ();
		// Time since this source's last sample, at least 1 so a source created this tick gives a
		// finite speed; speed is horizontal blocks per tick.
		long elapsed = Math.max(1L, this.tick - source.sampledAt);
		double dx = x - source.x;
		double dz = z - source.z;
		double distance = Math.sqrt(dx * dx + dz * dz);
		double speed = distance / elapsed;
		double previousY = source.y;

		source.x = x;
		source.y = y;
		source.z = z;
		source.sampledAt = this.tick;

		boolean boat = entity instanceof AbstractBoat;
		boolean item = entity instanceof ItemEntity;
		boolean enabled = boat ? this.config.boats : item ? this.config.items : this.config.players;
		if (!enabled
			|| entity.isRemoved()
			|| entity.isSpectator()
			|| entity.isPassenger()
			|| !this.inRange(x, y, z)
			|| distance > this.config.renderDistance) {
			// Clearing touching makes the next sample that finds water count as entering. This
			// also applies after a horizontal jump larger than renderDistance since the last
			// sample.
			source.touching = false;
			return;
		}

		// Searches between the feet (lowered 0.45 for boats) and the higher of the current box top
		// and the previous head height. The previous head height is capped at 3 blocks above y, so
		// a fast fall still finds the water it passed through.
		double surface = WaterSurface.near(
			this.level,
			x,
			z,
			y - (boat ? 0.45 : 0.0),
			Math.max(entity.getBoundingBox().maxY, Math.min(previousY + entity.getBbHeight(), y + 3.0)),
			this.probe
		);
		boolean intersects = Double.isFinite(surface);
		// entering is true on the first sample that finds water after one that was not touching;
		// touching also requires the surface to be at most 0.25 above the box top.
		boolean entering = intersects && !source.touching;
		source.touching = intersects && surface <= entity.getBoundingBox().maxY + 0.25;
		if (!intersects) return;
		boolean rowing = boat && (((AbstractBoat) entity).getPaddleState(0)
			|| ((AbstractBoat) entity).getPaddleState(1));
		// Items use a fixed 36 ticks; the others take their interval from RippleCadence. Dividing
		// by quality stretches it: at quality 0.2, 36 becomes 180 ticks.
		int interval = item ? 36 : boat
			? RippleCadence.boatInterval(speed, rowing)
			: RippleCadence.playerInterval(speed, entity.isSwimming());
		interval = Math.max(1, Math.round(interval / this.quality));
		// Within the interval, only an item entering water may emit again; every other source
		// waits, even on entry.
		if (source.hasEmitted && (!entering || !item) && this.tick - source.emittedAt < interval) return;
		// Apart from entry, a source must still be touching, and players must move at least 0.012
		// blocks per tick; boats and items emit while still.
		if (!entering && (!source.touching || (!boat && !item && speed < 0.012))) return;
		// Skip a surface that lies well above the entity both now and at its previous height.
		if (surface > entity.getBoundingBox().maxY + 0.25
			&& previousY + entity.getBbHeight() < surface - 0.25) return;
		source.emittedAt = this.tick;
		source.hasEmitted = true;

		// Downward speed per tick, clamped to 0 to 0.8, which enlarges player and item ripples:
		// falling 0.5 blocks per tick gives a player radius of 1.65.
		float impact = (float) Math.clamp((previousY - y) / elapsed, 0.0, 0.8);
		// A moving boat that is not just entering water makes two ripples, one at each paddle.
		// Forward is (-sin, cos) of its yaw and sideways is (cos, sin).
		if (boat && speed > 0.02 && !entering) {
			float yaw = entity.getYRot() * (float) (Math.PI / 180.0);
			double sin = Mth.sin(yaw);
			double cos = Mth.cos(yaw);
			// One ripple at each paddle, slightly ahead of the boat center.
			double paddleX = x - sin * PADDLE_FORWARD_OFFSET;
			double paddleZ = z + cos * PADDLE_FORWARD_OFFSET;
			// Grows with speed: 0.3 blocks per tick gives 0.8 + 0.6 = 1.4, capped at 1.8.
			float radius = (float) Math.min(1.8, 0.8 + speed * 2.0);
			this.emit(client, paddleX + cos * PADDLE_SIDE_OFFSET, surface,
				paddleZ + sin * PADDLE_SIDE_OFFSET, radius, 30, 0.8F, false);
			this.emit(client, paddleX - cos * PADDLE_SIDE_OFFSET, surface,
				paddleZ - sin * PADDLE_SIDE_OFFSET, radius, 30, 0.8F, false);
		} else {
			float radius = boat ? 1.7F : item ? 0.65F + impact : 1.15F + impact;
			// Items live 24 ticks and other sources 36; the moment of entry is drawn at full
			// strength, later ripples at 0.7.
			this.emit(client, x, surface, z, radius, item ? 24 : 36, entering ? 1.0F : 0.7F, false);
		}
	}

	private void sampleRain(Minecraft client) {
		// Each attempt spawns with probability rain level times quality. Attempts stop early once
		// the budget refuses a rain slot.
		float intensity = this.level.getRainLevel(1.0F) * this.quality;
		for (int attempt = 0; attempt < this.config.rainAttemptsPerTick && this.budget.canAcquire(true); attempt++) {
			if (this.random.nextFloat() > intensity) continue;
			double angle = this.random.nextDouble() * Math.PI * 2.0;
			// Taking the square root spreads points evenly over the disk of rainRadius around the
			// camera instead of bunching them at the centre.
			double distance = Math.sqrt(this.random.nextDouble()) * this.config.rainRadius;
			double x = this.cameraX + Math.cos(angle) * distance;
			double z = this.cameraZ + Math.sin(angle) * distance;
			int blockX = Mth.floor(x);
			int blockZ = Mth.floor(z);
			if (!this.level.hasChunk(blockX >> 4, blockZ >> 4)) continue;
			// The rain check uses the top of the motion-blocking column, and water is looked for
			// in the block just below it.
			int top = this.level.getHeight(Heightmap.Types.MOTION_BLOCKING, blockX, blockZ);
			if (!this.level.isRainingAt(this.probe.set(blockX, top, blockZ))) continue;
			double surface = WaterSurface.at(this.level, blockX, top - 1, blockZ, this.probe);
			if (!Double.isFinite(surface) || !this.inRange(x, surface, z)) continue;
			// Skip surfaces above the camera.
			if (this.cameraY < surface) continue;
			this.emit(client, x, surface, z, 0.45F + this.random.nextFloat() * 0.35F,
				18 + this.random.nextInt(7), 0.55F, true);
		}
	}

	private boolean inRange(double x, double y, double z) {
		double dx = x - this.cameraX;
		double dy = y - this.cameraY;
		double dz = z - this.cameraZ;
		// Compares squared distances, so no square root is needed.
		return dx * dx + dy * dy + dz * dz <= (double) this.config.renderDistance * this.config.renderDistance;
	}

	private void emit(Minecraft client, double x, double surface, double z,
		float requestedRadius, int lifetime, float strength, boolean rain) {
		// Every exit after acquire releases the slot, keeping the budget count equal to the
		// entries in active.
		if (!this.inRange(x, surface, z) || !this.budget.acquire(rain)) return;
		// Limit the ripple to the open water around its center.
		float radius = WaterSurface.availableRadius(this.level, x, surface, z,
			requestedRadius, this.probe);
		// Ripples squeezed below 0.18, the provider's minimum radius, are dropped rather than
		// enlarged.
		if (radius < 0.18F) {
			this.budget.release(rain);
			return;
		}

		// The radius, lifetime and strength travel in the three velocity arguments, which
		// RippleParticle.Provider reads back as spawn data.
		Particle particle = client.particleEngine.createParticle(
			WaterRipples.RIPPLE,
			x,
			// Lifted slightly to avoid z-fighting with the water surface.
			surface + WaterSurface.OFFSET,
			z,
			radius,
			lifetime,
			this.config.opacity * strength
		);
		if (particle == null) {
			this.budget.release(rain);
			return;
		}
		// The controller drops the ripple two ticks after its lifetime, even if the particle is
		// still alive.
		this.active.add(new ActiveRipple(particle, this.tick + lifetime + 2L, rain));
	}

	private record ActiveRipple(Particle particle, long expires, boolean rain) {
	}

	/**
	 * Last sampled position and emission state for one entity; index is its slot in sources, or -1
	 * for the local player.
	 */
	private static final class Source {
		final Entity entity;
		int index;
		double x;
		double y;
		double z;
		long sampledAt;
		long emittedAt;
		boolean touching;
		boolean hasEmitted;

		Source(Entity entity, int index, long tick) {
			this.entity = entity;
			this.index = index;
			this.x = entity.getX();
			this.y = entity.getY();
			this.z = entity.getZ();
			this.sampledAt = tick;
		}
	}
}
