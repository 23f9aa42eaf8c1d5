/*
 * Checks WaterSurface against the pool. A water block yields its surface height only when nothing
 * sits above it and its fluid lies in a fluid block; otherwise it yields NaN. availableRadius
 * shrinks to the distance to a neighbour at another height.
 */
package com.zalrizo.waterripples.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import org.junit.jupiter.api.Test;

class WaterSurfaceTest {
	private final Pool pool = new Pool();
	private final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();

	WaterSurfaceTest() throws Exception {
	}

	@Test
	void onlyOpenWaterInAFluidBlockHasASurface() {
		assertEquals(Pool.SURFACE, WaterSurface.at(this.pool.level, 0, 62, 0, this.cursor), 1.0E-5);
		this.pool.level.setBlock(0, 63, 0, BlockState.WATER);
		this.pool.level.setBlock(1, 63, 1, BlockState.STONE);
		this.pool.level.setBlock(2, 62, 2, new BlockState(new Block(), new FluidState(8), false));
		// Water above covers the block at (0, 62, 0), and stone above covers the one at (1, 62,
		// 1).
		assertEquals(Double.NaN, WaterSurface.at(this.pool.level, 0, 62, 0, this.cursor));
		assertEquals(Double.NaN, WaterSurface.at(this.pool.level, 1, 62, 1, this.cursor));
		assertEquals(Double.NaN, WaterSurface.at(this.pool.level, 2, 62, 2, this.cursor));
	}

	@Test
	void neighbourAtAnotherHeightClipsTheRadius() {
		assertEquals(1.5F, WaterSurface.availableRadius(this.pool.level, 0.5, Pool.SURFACE, 0.5, 1.5F, this.cursor));
		this.pool.level.setBlock(1, 62, 0, BlockState.water(7));
		// From the centre at x 0.5, the edge toward the neighbour at x 1 is 0.5 away, less the
		// 0.025 margin.
		assertEquals(0.5F - 0.025F, WaterSurface.availableRadius(this.pool.level, 0.5, Pool.SURFACE, 0.5, 1.5F, this.cursor), 1.0E-5);
	}
}
