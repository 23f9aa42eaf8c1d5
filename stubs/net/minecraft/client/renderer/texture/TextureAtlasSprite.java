// Stand-in for Minecraft's atlas sprite: a texture and its corners on the atlas.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier contents, float u0, float u1, float v0, float v1) {
}
