// Stand-in for NeoForge's RenderFrameEvent (no registry serves NeoForge): posted on the game bus each frame.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class RenderFrameEvent extends Event {

	public static class Pre extends RenderFrameEvent {
	}
}
