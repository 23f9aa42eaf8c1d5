// Stand-in for Minecraft's boat: 1.375 wide, 0.5625 high, with a left (0) and right (1) paddle.
package net.minecraft.world.entity.vehicle.boat;

import net.minecraft.world.entity.Entity;

public class AbstractBoat extends Entity {
	private final boolean[] paddles = new boolean[2];

	public AbstractBoat() {
		super(1.375F, 0.5625F, 0.478F);
	}

	public boolean getPaddleState(int side) {
		return this.paddles[side];
	}

	public void setPaddleState(boolean left, boolean right) {
		this.paddles[0] = left;
		this.paddles[1] = right;
	}
}
