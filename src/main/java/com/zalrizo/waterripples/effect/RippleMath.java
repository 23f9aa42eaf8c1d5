/*
 * Pure functions that shape a ripple over its age and measure how far a point is from a block
 * column.
 */
package com.zalrizo.waterripples.effect;

/**
 * Formulas for ripple radius, opacity and horizontal distance to a block.
 */
public final class RippleMath {

    private RippleMath() {
    }

    public static float radius(float age, int lifetime, float endRadius) {
        float normalized = Math.clamp(age / lifetime, 0.0f, 1.0f);
        float expansion = 1.0f - (1.0f - normalized) * (1.0f - normalized);
        // This ease-out curve starts at 12% of endRadius, and halfway through the lifetime
        // expansion is 0.75, giving 0.78 of endRadius.
        return endRadius * (0.12f + 0.88f * expansion);
    }

    public static float opacity(float age, int lifetime, float peakOpacity) {
        float normalized = Math.clamp(age / lifetime, 0.0f, 1.0f);
        float fadeIn = Math.clamp(age / 2.0f, 0.0f, 1.0f);
        return peakOpacity * fadeIn * (1.0f - normalized) * (1.0f - normalized);
    }

    public static double distanceToBlock(double x, double z, int blockX, int blockZ) {
        // Each axis takes the gap to the block's unit span, which is zero when the point lies
        // inside it.
        double dx = Math.max(Math.max(blockX - x, x - blockX - 1.0), 0.0);
        double dz = Math.max(Math.max(blockZ - z, z - blockZ - 1.0), 0.0);
        return Math.sqrt(dx * dx + dz * dz);
    }
}
