// Stand-in for Minecraft's sprite set: the sprites a particle definition names.
package net.minecraft.client.particle;

import java.util.List;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record SpriteSet(List<TextureAtlasSprite> sprites) {
	public TextureAtlasSprite first() {
		return this.sprites.getFirst();
	}
}
