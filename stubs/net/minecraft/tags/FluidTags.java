// Stand-in for Minecraft's fluid tags: only water.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public final class FluidTags {
	public static final Identifier WATER = Identifier.fromNamespaceAndPath("minecraft", "water");

	private FluidTags() {
	}
}
