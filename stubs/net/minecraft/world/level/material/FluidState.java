// Stand-in for Minecraft's fluid state: water by amount, 8 for a still source, 0 for none.
package net.minecraft.world.level.material;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;

public record FluidState(int amount) {
	public static final FluidState EMPTY = new FluidState(0);

	public boolean isEmpty() {
		return this.amount == 0;
	}

	public boolean is(Identifier tag) {
		return !this.isEmpty() && tag.equals(FluidTags.WATER);
	}

	public float getHeight(ClientLevel level, BlockPos pos) {
		return this.amount / 9.0F;
	}
}
