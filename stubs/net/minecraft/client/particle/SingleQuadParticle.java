// Stand-in for Minecraft's particle drawn as one textured quad.
package net.minecraft.client.particle;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class SingleQuadParticle extends Particle {
	protected TextureAtlasSprite sprite;

	protected SingleQuadParticle(ClientLevel level, double x, double y, double z, TextureAtlasSprite sprite) {
		super(level, x, y, z);
		this.sprite = sprite;
	}

	public abstract void extract(QuadParticleRenderState state, Camera camera, float partialTick);

	protected abstract Layer getLayer();

	protected float getU0() {
		return this.sprite.u0();
	}

	protected float getU1() {
		return this.sprite.u1();
	}

	protected float getV0() {
		return this.sprite.v0();
	}

	protected float getV1() {
		return this.sprite.v1();
	}

	public enum Layer {
		OPAQUE, TRANSLUCENT
	}
}
