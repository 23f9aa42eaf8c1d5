// Stand-in for Minecraft's fluid block.
package net.minecraft.world.level.block;

public class LiquidBlock extends Block {
}
