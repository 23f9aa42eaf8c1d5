// Stand-in for Minecraft's particle render state: it records each quad it is handed instead of
// drawing it.
package net.minecraft.client.renderer.state.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.particle.SingleQuadParticle;

public final class QuadParticleRenderState {
	private final List<Quad> quads = new ArrayList<>();

	public void add(SingleQuadParticle.Layer layer, float x, float y, float z,
		float xRot, float yRot, float zRot, float wRot, float size,
		float u0, float u1, float v0, float v1, int color, int light) {
		this.quads.add(new Quad(layer, x, y, z, xRot, yRot, zRot, wRot, size, u0, u1, v0, v1, color, light));
	}

	public List<Quad> quads() {
		return this.quads;
	}

	/** Position is relative to the camera; rotation is a quaternion; color is ARGB. */
	public record Quad(SingleQuadParticle.Layer layer, float x, float y, float z,
		float xRot, float yRot, float zRot, float wRot, float size,
		float u0, float u1, float v0, float v1, int color, int light) {
		public float alpha() {
			return (this.color >>> 24) / 255.0F;
		}
	}
}
