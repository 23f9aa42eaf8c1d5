/*
 * Follows the ripple made as the player steps into the pool. It checks the ripple's size and alpha
 * over time, that it is hidden from below, that it ends once its water is gone, and that a wall
 * clips its size.
 */
package com.zalrizo.waterripples.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.renderer.state.level.QuadParticleRenderState.Quad;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class RippleParticleTest {
	@Test
	void rippleGrowsAndFadesAndIsHiddenFromBelow() throws Exception {
		Pool pool = new Pool();
		pool.player.setPos(-4.5, 62.0, 0.5);
		pool.tick(1);
		Quad start = pool.drawn().getFirst();
		pool.tick(4);
		Quad early = pool.drawn().getFirst();
		pool.tick(25);
		Quad late = pool.drawn().getFirst();
		// The start size is 0.12 of 1.15, the size it grows toward and still stays under after 30
		// ticks.
		assertEquals(0.12F * 1.15F, start.size(), 1.0E-5);
		assertEquals(0.0F, start.alpha());
		assertTrue(early.size() < late.size() && late.size() < 1.15F);
		assertTrue(late.alpha() < early.alpha());
		// One block lower, nothing is drawn.
		pool.player.setPos(-4.5, 61.0, 0.5);
		assertEquals(0, pool.drawn().size());
		pool.player.setPos(-4.5, 62.0, 0.5);
		pool.tick(7);
		assertEquals(0, pool.drawn().size());
	}

	@Test
	void rippleEndsWithinEightTicksOnceItsWaterIsGone() throws Exception {
		Pool pool = new Pool();
		pool.player.setPos(-4.5, 62.0, 0.5);
		pool.tick(1);
		pool.level.setBlock(-5, 62, 0, BlockState.AIR);
		pool.tick(8);
		assertEquals(0, pool.drawn().size());
		pool.tick(1);
		assertEquals(0, WaterRipplesClient.controller.activeCount());
	}

	@Test
	void rippleBesideAWallIsClippedToTheOpenWater() throws Exception {
		Pool pool = new Pool();
		pool.player.setPos(-7.5, 62.0, 0.5);
		pool.tick(1);
		// At x -7.5 the wall edge at -8 is 0.5 away; less a 0.025 margin, that gives 0.475 as the
		// clipped full size.
		assertEquals(0.12F * (0.5F - 0.025F), pool.drawn().getFirst().size(), 1.0E-5);
	}
}
