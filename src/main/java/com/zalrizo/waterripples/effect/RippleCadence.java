package com.zalrizo.waterripples.effect;

/**
 * Ticks between ripples; faster movement gives shorter intervals.
 */
public final class RippleCadence {

    private RippleCadence() {}

    public static int playerInterval(double speed, boolean swimming) {
        if (swimming) return speed > 0.06 ? 5 : 9;
        return speed > 0.06 ? 12 : 18;
    }

    /** Interpolates linearly from 48 ticks when nearly still to 4 ticks when rowing or fast. */
    public static int boatInterval(double blocksPerTick, boolean rowing) {
        if (blocksPerTick <= 0.02) return 48;
        // Rowing forces the fastest cadence once speed exceeds 0.02.
        if (rowing || blocksPerTick >= 0.12) return 4;
        // For example, 0.07 blocks per tick gives 0.5, so the interval is 48 - 22 = 26 ticks.
        double normalized = (blocksPerTick - 0.02) / 0.10;
        return (int) Math.round(48.0 - 44.0 * normalized);
    }
}
