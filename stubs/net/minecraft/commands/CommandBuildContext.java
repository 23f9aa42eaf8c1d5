// Stand-in for Minecraft's command build context; the mod's command needs nothing from it.
package net.minecraft.commands;

public final class CommandBuildContext {
}
