// Stand-in for Minecraft's math helpers.
package net.minecraft.util;

public final class Mth {
	private Mth() {
	}

	public static int floor(double value) {
		return (int) Math.floor(value);
	}

	/**
	 * Exact here; Minecraft uses a lookup table.
	 */
	public static float sin(float radians) {
		return (float) Math.sin(radians);
	}

	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}
}
