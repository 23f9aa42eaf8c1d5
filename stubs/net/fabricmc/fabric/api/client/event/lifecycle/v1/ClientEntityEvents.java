// Stand-in for Fabric API's client entity events; the stand-in ClientLevel fires them.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

public final class ClientEntityEvents {
	public static final Event<Load> ENTITY_LOAD = new Event<>(listeners -> (entity, level) -> listeners.forEach(l -> l.onLoad(entity, level)));
	public static final Event<Unload> ENTITY_UNLOAD = new Event<>(listeners -> (entity, level) -> listeners.forEach(l -> l.onUnload(entity, level)));

	private ClientEntityEvents() {
	}

	public interface Load {
		void onLoad(Entity entity, ClientLevel level);
	}

	public interface Unload {
		void onUnload(Entity entity, ClientLevel level);
	}
}
