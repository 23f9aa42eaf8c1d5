/*
 * Draws one ripple as a flat translucent quad on the water surface, taking its radius and opacity
 * from RippleMath for the current age. The provider turns the spawn arguments, which arrive in the
 * velocity slots, into a clamped radius, lifetime and strength. Every eighth tick, offset by a
 * random phase, tick rechecks the water under the ripple. It removes the ripple if the surface is
 * gone or has moved, and otherwise refreshes the cached light.
 */
package com.zalrizo.waterripples.client;

import com.zalrizo.waterripples.effect.RippleMath;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;

final class RippleParticle extends SingleQuadParticle {
	private static final float SQRT_HALF = (float) Math.sqrt(0.5);

	private final float maximumRadius;
	private final float strength;
	private final int surfaceY;
	private final BlockPos.MutableBlockPos probe = new BlockPos.MutableBlockPos();
	private final int checkPhase;
	private int light;

	private RippleParticle(
		ClientLevel level,
		double x,
		double y,
		double z,
		SpriteSet sprites,
		float radius,
		int lifetime,
		float strength,
		RandomSource random
	) {
		super(level, x, y, z, sprites.first());
		this.maximumRadius = radius;
		this.lifetime = lifetime;
		this.strength = strength;
		// Undoes the OFFSET lift and subtracts 0.001 before flooring, so a full-block surface at y
		// 64.0 is looked up in block 63 rather than 64.
		this.surfaceY = Mth.floor(y - WaterSurface.OFFSET - 0.001);
		// Spread otherwise simultaneous first checks over ticks while still
		// removing an evaporated ripple quickly.
		this.checkPhase = random.nextInt(8);
		// The ripple stays fixed at its spawn point, with no collision, gravity or motion.
		this.hasPhysics = false;
		this.gravity = 0.0F;
		this.zd = 0.0;
		this.yd = 0.0;
		this.xd = 0.0;
		this.setSize(radius * 2.0F, 0.05F);
		this.setPos(x, y, z);
		this.setColor(0.80F, 0.94F, 1.0F);
		this.light = this.getLightCoords(0.0F);
	}

	@Override
	public void tick() {
		if (++this.age >= this.lifetime) {
			this.remove();
			return;
		}
		// With checkPhase 3, the water is rechecked at ages 5, 13, 21 and so on.
		if ((this.age + this.checkPhase) % 8 != 0) return;

		double surface = WaterSurface.at(
			this.level,
			Mth.floor(this.x),
			this.surfaceY,
			Mth.floor(this.z),
			this.probe
		);
		// A difference over 0.06 between the expected and found surface height counts as a change
		// in water level.
		if (!Double.isFinite(surface) || Math.abs(surface + WaterSurface.OFFSET - this.y) > 0.06) {
			// The water is gone or its level has changed.
			this.remove();
			return;
		}

		// Refresh the light periodically.
		this.light = this.getLightCoords(0.0F);
	}

	@Override
	public void extract(QuadParticleRenderState state, Camera camera, float partialTick) {
		Vec3 cameraPos = camera.position();
		// Hidden once the camera is more than 0.05 below the ripple, so it is not drawn from
		// underwater.
		if (cameraPos.y < this.y - 0.05) return;

		// tick has already advanced age, so subtracting 1 starts the animation at zero and
		// partialTick interpolates between ticks.
		float time = Math.max(0.0F, this.age - 1 + partialTick);
		// The four values after the position form a quaternion for a quarter turn about X, which
		// lays the quad flat whatever way the camera faces.
		state.add(
			SingleQuadParticle.Layer.TRANSLUCENT,
			(float) (this.x - cameraPos.x),
			(float) (this.y - cameraPos.y),
			(float) (this.z - cameraPos.z),
			-SQRT_HALF,
			0.0F,
			0.0F,
			SQRT_HALF,
			RippleMath.radius(time, this.lifetime, this.maximumRadius),
			this.getU0(),
			this.getU1(),
			this.getV0(),
			this.getV1(),
			ARGB.colorFromFloat(RippleMath.opacity(time, this.lifetime, this.strength), this.rCol, this.gCol, this.bCol),
			this.light
		);
	}

	@Override
	protected SingleQuadParticle.Layer getLayer() {
		return SingleQuadParticle.Layer.TRANSLUCENT;
	}

	static final class Provider implements ParticleProvider<SimpleParticleType> {
		private final SpriteSet sprites;

		Provider(SpriteSet sprites) {
			this.sprites = sprites;
		}

		/**
		 * Spawn data arrives in the three velocity arguments. Radius is clamped to 0.18–2.5,
		 * lifetime to 8–60 ticks (truncated to int), and strength to 0.05–1.
		 */
		@Override
		public Particle createParticle(
			SimpleParticleType type,
			ClientLevel level,
			double x,
			double y,
			double z,
			double radius,
			double lifetime,
			double strength,
			RandomSource random
		) {
			return new RippleParticle(
				level,
				x,
				y,
				z,
				this.sprites,
				(float) Math.clamp(radius, 0.18, 2.5),
				(int) Math.clamp(lifetime, 8.0, 60.0),
				(float) Math.clamp(strength, 0.05, 1.0),
				random
			);
		}
	}
}
