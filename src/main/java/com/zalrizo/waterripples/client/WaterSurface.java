/*
 * Finds water surface heights on the client, with Double.NaN meaning there is no usable surface.
 * at checks one block, near walks down a few levels of one column through at, and availableRadius
 * calls at on nearby columns to shrink a ripple so it stays on a level surface. Each method moves
 * the cursor the caller passes in.
 */
package com.zalrizo.waterripples.client;

import com.zalrizo.waterripples.effect.RippleMath;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/**
 * Resolves the renderable top surface of water blocks that have open space above them.
 */
final class WaterSurface {

    static final double OFFSET = 0.012;

    private WaterSurface() {
    }

    static double at(ClientLevel level, int x, int y, int z, BlockPos.MutableBlockPos cursor) {
        // x >> 4 turns block coordinates into chunk coordinates, so a height out of range or an
        // unloaded chunk gives NaN before any block is read.
        if (y < level.getMinY() || y > level.getMaxY() || !level.hasChunk(x >> 4, z >> 4)) return Double.NaN;
        cursor.set(x, y, z);
        BlockState state = level.getBlockState(cursor);
        FluidState fluid = state.getFluidState();
        if (!(state.getBlock() instanceof LiquidBlock) || !fluid.is(FluidTags.WATER)) return Double.NaN;
        double surface = y + fluid.getHeight(level, cursor);
        cursor.setY(y + 1);
        BlockState above = level.getBlockState(cursor);
        // Water with fluid or any collision shape directly above it has no open surface.
        if (!above.getFluidState().isEmpty() || !above.getCollisionShape(level, cursor).isEmpty()) return Double.NaN;
        return surface;
    }

    static double near(ClientLevel level, double x, double z, double minimum, double maximum, BlockPos.MutableBlockPos cursor) {
        int column = Mth.floor(x); int row = Mth.floor(z);
        int low = Mth.floor(minimum - 0.25);
        // At most five levels are scanned, and the 0.25 slack lets a surface just outside the
        // window still match.
        int high = Math.min(Mth.floor(maximum + 0.25), low + 4);
        for (int y = high; y >= low; y--) {
            double surface = at(level, column, y, row, cursor);
            if (Double.isFinite(surface) && surface >= minimum - 0.25 && surface <= maximum + 0.25) return surface;
        }
        return Double.NaN;
    }

    static float availableRadius(ClientLevel level, double x, double surface, double z, float requested, BlockPos.MutableBlockPos cursor) {
        float usable = requested;
        // The small offset maps a surface exactly at 63.0 to block 62, whose water forms that
        // surface.
        int surfaceY = Mth.floor(surface - 0.001);
        for (int column = Mth.floor(x - requested); column <= Mth.floor(x + requested); column++) {
            for (int row = Mth.floor(z - requested); row <= Mth.floor(z + requested); row++) {
                double horizontal = RippleMath.distanceToBlock(x, z, column, row);
                if (horizontal >= usable) continue;
                double adjacent = at(level, column, surfaceY, row, cursor);
                if (!Double.isFinite(adjacent) || Math.abs(adjacent - surface) > 0.060) {
                    // The radius is trimmed to just inside the offending block, so a distance of
                    // 0.5 leaves 0.475.
                    usable = (float) Math.max(0.0, horizontal - 0.025);
                    if (usable < 0.18F) return 0.0F;
                }
            }
        }
        return usable;
    }
}
