/*
 * Drives the client tick by tick around the launcher's pool and reads back the ripples drawn. It
 * covers a walking player, other players, a paddling boat, a falling item and rain. It also covers
 * the status, on, off and reload commands, and how tracked sources drop on unload or in a new
 * level.
 */
package com.zalrizo.waterripples.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.renderer.state.level.QuadParticleRenderState.Quad;
import net.minecraft.server.level.ParticleStatus;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.boat.AbstractBoat;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class RippleControllerTest {
	private static void walk(Pool pool, Entity entity, int ticks) {
		for (int i = 0; i < ticks; i++) {
			// Each step is 0.1 east before a tick, so 13 steps from x -6.5 end at -5.2, still
			// inside the pool.
			entity.setPos(entity.getX() + 0.1, entity.getY(), entity.getZ());
			pool.tick(1);
		}
	}

	@Test
	void playerWalkingThroughWaterMakesRipplesAtTheSurface() throws Exception {
		Pool pool = new Pool();
		// x -6.5 lies inside the pool, which spans -8 to 7, and y 62 is the water block under the
		// surface at 62 + 8/9; Pool had put the player outside, at x -10.5.
		pool.player.setPos(-6.5, 62.0, 0.5);
		walk(pool, pool.player, 13);
		List<Quad> drawn = pool.drawn();
		assertEquals(2, drawn.size());
		// Quad y is relative to the eyes, so adding the eye y back must give the surface plus the
		// ripple offset.
		for (Quad quad : drawn) assertEquals(Pool.RIPPLE_Y, pool.player.getEyeY() + quad.y(), 1.0E-5);
	}

	@Test
	void standingStillMakesNoneAfterEnteringAndOtherPlayersAreSampled() throws Exception {
		Pool pool = new Pool();
		pool.player.setPos(-6.5, 62.0, 0.5);
		Player other = new Player();
		other.setPos(3.5, 62.0, 3.5);
		pool.level.addEntity(other);
		pool.tick(1);
		// Two ripples show after one tick, with both players in the water; after 40 ticks without
		// movement none remain.
		assertEquals(2, pool.drawn().size());
		pool.tick(40);
		assertEquals(0, pool.drawn().size());
		walk(pool, other, 1);
		// Only the other player moved, to x 3.6; quad x is relative to the local player, whose x
		// is added back.
		assertEquals(other.getX(), pool.player.getX() + pool.drawn().getFirst().x(), 1.0E-5);
	}

	@Test
	void movingBoatMakesARippleAtEachPaddleAtOnce() throws Exception {
		Pool pool = new Pool();
		AbstractBoat boat = new AbstractBoat();
		boat.setPos(0.5, 62.5, 0.5);
		boat.setYRot(-90.0F);
		boat.setPaddleState(true, false);
		pool.level.addEntity(boat);
		walk(pool, boat, 4);
		assertEquals(1, pool.drawn().size());
		walk(pool, boat, 1);
		List<Quad> drawn = pool.drawn();
		assertEquals(3, drawn.size());
		// The boat and the camera both sit at z 0.5, so the two new ripples land 1.05 blocks to
		// either side of a boat facing east, and 0.1875 east of its centre.
		assertEquals(-1.05, drawn.get(1).z(), 1.0E-5);
		assertEquals(1.05, drawn.get(2).z(), 1.0E-5);
		assertEquals(boat.getX() + 0.1875, pool.player.getX() + drawn.get(2).x(), 1.0E-5);
	}

	@Test
	void itemFallingIntoWaterMakesOneRipple() throws Exception {
		Pool pool = new Pool();
		ItemEntity item = new ItemEntity();
		item.setPos(2.5, 64.0, 2.5);
		pool.level.addEntity(item);
		pool.tick(1);
		// The item is ticked once at y 64 in the air, then moved to 62.7, below the surface at
		// about 62.89.
		item.setPos(2.5, 62.7, 2.5);
		pool.tick(5);
		assertEquals(1, pool.drawn().size());
	}

	@Test
	void rainMakesRipplesOnOpenWaterWithAtMostHalfTheBudget() throws Exception {
		Pool pool = new Pool();
		Pool.writeConfig("{\"maxRipples\": 16}");
		pool.command("/waterripples reload");
		pool.level.setRainLevel(1.0F);
		int most = 0;
		for (int i = 0; i < 30; i++) {
			pool.tick(1);
			most = Math.max(most, WaterRipplesClient.controller.rainCount());
		}
		// With maxRipples 16, the peak rain count over 30 ticks must be exactly 8, half the
		// maximum.
		assertEquals(8, most);
		for (Quad quad : pool.drawn()) assertEquals(Pool.RIPPLE_Y, pool.player.getEyeY() + quad.y(), 1.0E-5);
	}

	@Test
	void noRainRipplesUnderARoof() throws Exception {
		Pool pool = new Pool();
		for (int x = -8; x < 8; x++) {
			// Stone at y 70 over all 16x16 pool columns puts every water block under a roof.
			for (int z = -8; z < 8; z++) pool.level.setBlock(x, 70, z, BlockState.STONE);
		}
		pool.level.setRainLevel(1.0F);
		pool.tick(20);
		assertEquals(0, pool.drawn().size());
	}

	@Test
	void statusOffOnAndReloadCommands() throws Exception {
		Pool pool = new Pool();
		pool.player.setPos(-6.5, 62.0, 0.5);
		pool.tick(1);
		// The fields are on or off, active over maximum ripples, rain ripples, tracked sources and
		// range in blocks; 1024 and 48 are the defaults after Pool deleted the config.
		assertEquals("Water Ripples: on | 1/1024 ripples (0 rain) | 1 tracked sources | 48 block range",
			pool.command("/waterripples"));
		assertEquals("Water ripples disabled.", pool.command("/waterripples off"));
		assertEquals(0, pool.drawn().size());
		walk(pool, pool.player, 20);
		assertEquals(0, pool.drawn().size());
		assertTrue(Files.readString(Pool.CONFIG).contains("\"enabled\": false"));
		assertEquals("Water ripples enabled.", pool.command("/waterripples on"));
		walk(pool, pool.player, 1);
		assertEquals(1, pool.drawn().size());
		Pool.writeConfig("{\"maxRipples\": 32}");
		// Reload reads the new maximum of 32 and leaves no ripples drawn.
		assertEquals("Water ripple settings reloaded. Water Ripples: on | 0/32 ripples (0 rain) | 1 tracked sources | 48 block range",
			pool.command("/waterripples reload"));
		assertEquals(0, pool.drawn().size());
	}

	@Test
	void toggleReportsAFailedSave() throws Exception {
		Pool pool = new Pool();
		Files.delete(Pool.CONFIG);
		// A directory in the config file's place makes the save fail, though the toggle still
		// applies.
		Files.createDirectory(Pool.CONFIG);
		assertEquals("Water ripples disabled. Could not save the setting.", pool.command("/waterripples off"));
		Files.delete(Pool.CONFIG);
	}

	@Test
	void minimalParticlesStretchTheInterval() throws Exception {
		Pool pool = new Pool();
		Pool.CLIENT.options.particles().set(ParticleStatus.MINIMAL);
		pool.player.setPos(-6.5, 62.0, 0.5);
		walk(pool, pool.player, 20);
		// 20 steps with MINIMAL leave one ripple drawn, where 13 steps with ALL left two.
		assertEquals(1, pool.drawn().size());
	}

	@Test
	void unloadDropsASourceAndANewLevelDropsEverything() throws Exception {
		Pool pool = new Pool();
		pool.player.setPos(-6.5, 62.0, 0.5);
		Player other = new Player();
		pool.level.addEntity(other);
		pool.tick(1);
		assertTrue(pool.command("/waterripples").endsWith("1/1024 ripples (0 rain) | 2 tracked sources | 48 block range"));
		pool.level.removeEntity(other);
		assertTrue(pool.command("/waterripples").endsWith("| 1 tracked sources | 48 block range"));
		pool.level.addEntity(other);
		// A new Pool opens a new level, and then only its new local player is tracked.
		assertTrue(new Pool().command("/waterripples").endsWith("0/1024 ripples (0 rain) | 1 tracked sources | 48 block range"));
	}
}
