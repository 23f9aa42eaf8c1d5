// Stand-in for Minecraft's client world: the blocks the caller sets (air elsewhere), the chunks
// they lie in, the rain level, and entities whose loading and unloading fire Fabric's events.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ClientLevel {
	private final Map<Pos, BlockState> blocks = new HashMap<>();
	private final Set<Long> chunks = new HashSet<>();
	private float rainLevel;

	public int getMinY() {
		return -64;
	}

	public int getMaxY() {
		return 319;
	}

	public void setBlock(int x, int y, int z, BlockState state) {
		this.blocks.put(new Pos(x, y, z), state);
		this.chunks.add(chunk(x >> 4, z >> 4));
	}

	public boolean hasChunk(int chunkX, int chunkZ) {
		return this.chunks.contains(chunk(chunkX, chunkZ));
	}

	public BlockState getBlockState(BlockPos pos) {
		return this.blocks.getOrDefault(new Pos(pos.getX(), pos.getY(), pos.getZ()), BlockState.AIR);
	}

	/** One above the highest block that blocks motion, or the bottom of the world. */
	public int getHeight(Heightmap.Types type, int x, int z) {
		for (int y = this.getMaxY(); y >= this.getMinY(); y--) {
			if (this.getBlockState(new BlockPos(x, y, z)).blocksMotion()) return y + 1;
		}
		return this.getMinY();
	}

	public void setRainLevel(float rainLevel) {
		this.rainLevel = rainLevel;
	}

	public float getRainLevel(float partialTick) {
		return this.rainLevel;
	}

	public boolean isRaining() {
		return this.rainLevel > 0.2F;
	}

	public boolean isRainingAt(BlockPos pos) {
		return this.isRaining() && pos.getY() >= this.getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
	}

	public void addEntity(Entity entity) {
		ClientEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
	}

	public void removeEntity(Entity entity) {
		entity.setRemoved(true);
		ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
	}

	private static long chunk(int chunkX, int chunkZ) {
		return (long) chunkX << 32 | chunkZ & 0xFFFFFFFFL;
	}

	private record Pos(int x, int y, int z) {
	}
}
