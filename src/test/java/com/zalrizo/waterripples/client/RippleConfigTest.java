/*
 * Expects the reload command to read the config file at once. Out-of-range values are clamped, and
 * a malformed or empty file gives default settings while its text is left untouched.
 */
package com.zalrizo.waterripples.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class RippleConfigTest {
	@Test
	void reloadClampsOutOfRangeValues() throws Exception {
		Pool pool = new Pool();
		Pool.writeConfig("{\"maxRipples\": 4, \"spawnAttemptsPerTick\": 0, \"entityChecksPerTick\": 999,"
			+ " \"rainAttemptsPerTick\": -1, \"renderDistance\": 10, \"rainRadius\": 30, \"opacity\": NaN}");
		// maxRipples 4 comes back as 16, and renderDistance 10 is kept as a 10 block range.
		assertTrue(pool.command("/waterripples reload").endsWith("0/16 ripples (0 rain) | 1 tracked sources | 10 block range"));
		RippleConfig config = WaterRipplesClient.controller.config();
		assertEquals(1, config.spawnAttemptsPerTick);
		assertEquals(256, config.entityChecksPerTick);
		assertEquals(0, config.rainAttemptsPerTick);
		assertEquals(10, config.rainRadius);
		assertEquals(0.65F, config.opacity);
	}

	@Test
	void malformedOrEmptyFileGivesDefaultsAndStaysAsItWas() throws Exception {
		Pool pool = new Pool();
		for (String text : new String[] {"{\"maxRipples\": 32,", ""}) {
			Pool.writeConfig(text);
			// 1024 is the same maximum the status line shows when the config file has been
			// deleted.
			assertTrue(pool.command("/waterripples reload").contains("0/1024 ripples"));
			assertEquals(text, Files.readString(Pool.CONFIG));
		}
	}
}
