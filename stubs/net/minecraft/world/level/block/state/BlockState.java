// Stand-in for Minecraft's block state, with ready states for air, stone and water.
package net.minecraft.world.level.block.state;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block getBlock, FluidState getFluidState, boolean solid) {
	public static final BlockState AIR = new BlockState(new Block(), FluidState.EMPTY, false);
	public static final BlockState STONE = new BlockState(new Block(), FluidState.EMPTY, true);
	private static final LiquidBlock WATER_BLOCK = new LiquidBlock();
	/** Still water, 8/9 of a block high. */
	public static final BlockState WATER = water(8);

	/** Water of the given amount, 1 to 8 ninths of a block high. */
	public static BlockState water(int amount) {
		return new BlockState(WATER_BLOCK, new FluidState(amount), false);
	}

	public VoxelShape getCollisionShape(ClientLevel level, BlockPos pos) {
		return new VoxelShape(!this.solid);
	}

	/** Solid blocks and fluids stop rain and count for the MOTION_BLOCKING heightmap. */
	public boolean blocksMotion() {
		return this.solid || !this.getFluidState.isEmpty();
	}
}
