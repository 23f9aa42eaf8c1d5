// Stand-in for Minecraft's particle: position, motion, age, colour and size, no physics of its own.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
	protected final ClientLevel level;
	protected double x;
	protected double y;
	protected double z;
	protected double xd;
	protected double yd;
	protected double zd;
	protected int age;
	protected int lifetime;
	protected boolean hasPhysics = true;
	protected float gravity;
	protected float rCol = 1.0F;
	protected float gCol = 1.0F;
	protected float bCol = 1.0F;
	protected float bbWidth = 0.2F;
	protected float bbHeight = 0.2F;
	private boolean removed;

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.level = level;
		this.setPos(x, y, z);
	}

	public abstract void tick();

	public void remove() {
		this.removed = true;
	}

	public boolean isAlive() {
		return !this.removed;
	}

	protected void setSize(float width, float height) {
		this.bbWidth = width;
		this.bbHeight = height;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setColor(float red, float green, float blue) {
		this.rCol = red;
		this.gCol = green;
		this.bCol = blue;
	}

	/** This stand-in has no light engine: full sky light (15) and no block light, packed. */
	protected int getLightCoords(float partialTick) {
		return 15 << 20;
	}
}
