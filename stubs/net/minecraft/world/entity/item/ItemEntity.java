// Stand-in for Minecraft's dropped item: 0.25 wide and high.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class ItemEntity extends Entity {
	public ItemEntity() {
		super(0.25F, 0.25F, 0.2125F);
	}
}
