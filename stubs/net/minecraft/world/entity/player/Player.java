// Stand-in for Minecraft's player: 0.6 wide, 1.8 high, eyes at 1.62.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

public class Player extends Entity {
	public Player() {
		super(0.6F, 1.8F, 1.62F);
	}
}
