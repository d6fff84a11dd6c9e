package io.github.solreza.solreza_libraries.mixin;

import net.minecraft.client.renderer.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the composite state of the render type that RenderType.create returns, the first step from
 * a render type to its texture.
 */
@Mixin(targets = "net.minecraft.client.renderer.RenderType$CompositeRenderType")
public interface RenderTypeCompositeAccessor {

	@Accessor("state")
	RenderType.CompositeState nostrum$getState();
}
