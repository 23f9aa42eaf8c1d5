// Stand-in for Minecraft's entity: an id, a position, a yaw and a box of fixed size, and the
// flags the caller sets.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.world.phys.AABB;

public abstract class Entity {
	private static final AtomicInteger IDS = new AtomicInteger();

	private final int id = IDS.incrementAndGet();
	private final float width;
	private final float height;
	private final float eyeHeight;
	private double x;
	private double y;
	private double z;
	private float yRot;
	private boolean removed;
	private boolean spectator;
	/**
	 * Passenger and spectator are plain settable flags here, while Minecraft derives them from the
	 * vehicle and the game mode.
	 */
	private boolean passenger;
	private boolean swimming;

	protected Entity(float width, float height, float eyeHeight) {
		this.width = width;
		this.height = height;
		this.eyeHeight = eyeHeight;
	}

	public int getId() {
		return this.id;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getZ() {
		return this.z;
	}

	public double getEyeY() {
		return this.y + this.eyeHeight;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getYRot() {
		return this.yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public float getBbHeight() {
		return this.height;
	}

	public AABB getBoundingBox() {
		double half = this.width / 2.0;
		return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.height, this.z + half);
	}

	public boolean isRemoved() {
		return this.removed;
	}

	public void setRemoved(boolean removed) {
		this.removed = removed;
	}

	public boolean isSpectator() {
		return this.spectator;
	}

	public void setSpectator(boolean spectator) {
		this.spectator = spectator;
	}

	public boolean isPassenger() {
		return this.passenger;
	}

	public void setPassenger(boolean passenger) {
		this.passenger = passenger;
	}

	public boolean isSwimming() {
		return this.swimming;
	}

	public void setSwimming(boolean swimming) {
		this.swimming = swimming;
	}
}
