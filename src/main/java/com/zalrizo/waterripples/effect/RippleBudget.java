/*
 * Counts live ripples. acquire checks canAcquire, then raises the per-tick attempt count, the live
 * total and, for rain, the rain count, and release lowers the last two. beginTick must run every
 * tick, since only it resets attempts.
 */
package com.zalrizo.waterripples.effect;

/** Active-ripple limiter; rain may use at most half of the budget. */
public final class RippleBudget {

    private final int maximum;
    private final int attemptsPerTick;
    private int active;
    private int rain;
    private int attempts;

    public RippleBudget(int maximum, int attemptsPerTick) {
        if (maximum < 1 || attemptsPerTick < 1) throw new IllegalArgumentException("Budgets must be positive");
        this.maximum = maximum; this.attemptsPerTick = attemptsPerTick;
    }

    public void beginTick() { attempts = 0; }

    public boolean acquire(boolean isRain) {
        if (!canAcquire(isRain)) return false;
        attempts++; active++; if (isRain) rain++; return true;
    }

    public boolean canAcquire(boolean isRain) {
        // Integer division sets the rain cap, so a maximum of 5 lets rain hold 2 and a maximum of
        // 1 allows no rain.
        return active < maximum && attempts < attemptsPerTick && (!isRain || rain < maximum / 2);
    }

    public void release(boolean isRain) {
        if (active <= 0 || (isRain && rain <= 0) || (!isRain && active == rain)) {
            throw new IllegalStateException("Ripple released without a matching acquisition");
        }
        active--; if (isRain) rain--;
    }

    public int active() { return active; }
    public int rain() { return rain; }
}
