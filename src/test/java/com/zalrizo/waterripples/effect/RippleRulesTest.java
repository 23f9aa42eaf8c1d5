/*
 * Checks the rules behind the ripples. These are RippleBudget's per-tick attempts, maximum and
 * rain share, and its rule that each release must match an acquire. They also cover
 * RippleCadence's intervals on either side of their speed thresholds, and RippleMath's radius,
 * opacity and block distance.
 */
package com.zalrizo.waterripples.effect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RippleRulesTest {
	@Test
	void budgetLimitsAttemptsPerTickTheMaximumAndRain() {
		// The budget has a maximum of 4 and 3 attempts per tick. Two rain ripples fill rain's half
		// of 4, so a third is refused. The next non-rain ripple uses the third attempt, and the
		// one after it finds no attempts left. After beginTick, the fourth slot is taken and the
		// maximum stops any more.
		RippleBudget budget = new RippleBudget(4, 3);
		assertTrue(budget.acquire(true) && budget.acquire(true));
		assertFalse(budget.acquire(true));
		assertTrue(budget.acquire(false));
		assertFalse(budget.acquire(false));
		budget.beginTick();
		assertTrue(budget.acquire(false));
		assertFalse(budget.acquire(false));
		// Rain's half of a maximum of 1 rounds down to 0.
		assertFalse(new RippleBudget(1, 1).acquire(true));
	}

	@Test
	void releaseWithoutAMatchingAcquisitionThrows() {
		RippleBudget budget = new RippleBudget(4, 4);
		assertThrows(IllegalStateException.class, () -> budget.release(true));
		budget.acquire(true);
		assertThrows(IllegalStateException.class, () -> budget.release(false));
		budget.release(true);
		assertEquals(0, budget.active());
	}

	@Test
	void cadenceAtItsEdges() {
		assertEquals(18, RippleCadence.playerInterval(0.06, false));
		assertEquals(12, RippleCadence.playerInterval(0.061, false));
		assertEquals(9, RippleCadence.playerInterval(0.06, true));
		assertEquals(5, RippleCadence.playerInterval(0.061, true));
		assertEquals(48, RippleCadence.boatInterval(0.02, true));
		assertEquals(4, RippleCadence.boatInterval(0.021, true));
		assertEquals(26, RippleCadence.boatInterval(0.07, false));
		assertEquals(4, RippleCadence.boatInterval(0.12, false));
	}

	@Test
	void radiusOpacityAndDistance() {
		assertEquals(0.24F, RippleMath.radius(0, 20, 2.0F), 1.0E-6);
		assertEquals(2.0F, RippleMath.radius(30, 20, 2.0F), 1.0E-6);
		assertEquals(0.0F, RippleMath.opacity(0, 20, 1.0F));
		assertEquals(0.81F, RippleMath.opacity(2, 20, 1.0F), 1.0E-6);
		assertEquals(0.0F, RippleMath.opacity(20, 20, 1.0F));
		assertEquals(0.0, RippleMath.distanceToBlock(3.5, -1.5, 3, -2));
		// The block spans x 0 to 1 and z 3 to 4. Its nearest point to (-3, 8) is (0, 4), which is
		// 3 and 4 away, so the distance is 5.
		assertEquals(5.0, RippleMath.distanceToBlock(-3.0, 8.0, 0, 3), 1.0E-9);
	}
}
