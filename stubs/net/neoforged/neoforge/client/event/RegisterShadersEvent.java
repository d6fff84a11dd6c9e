// Stand-in for NeoForge's RegisterShadersEvent (no registry serves NeoForge): collects the shaders that mods
// register; once the event has been posted, the host runs each one's callback with its shader.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterShadersEvent extends Event implements IModBusEvent {
	private final ResourceProvider resourceProvider;
	private final List<Map.Entry<ShaderInstance, Consumer<ShaderInstance>>> shaders;

	public RegisterShadersEvent(ResourceProvider resourceProvider, List<Map.Entry<ShaderInstance, Consumer<ShaderInstance>>> shaders) {
		this.resourceProvider = resourceProvider;
		this.shaders = shaders;
	}

	public ResourceProvider getResourceProvider() {
		return resourceProvider;
	}

	public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
		shaders.add(Map.entry(shader, onLoaded));
	}
}
