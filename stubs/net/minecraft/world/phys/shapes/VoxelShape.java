// Stand-in for Minecraft's collision shape: a full block or nothing.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {
}
