/*
 * Exposes the texture shard's cutoutTexture method, which FontStringRenderOutputMixin uses to find
 * a glyph's texture.
 */
package io.github.solreza.solreza_libraries.mixin;

import java.util.Optional;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(RenderStateShard.EmptyTextureStateShard.class)
public interface EmptyTextureStateShardInvoker {

	/**
	 * An empty Optional means the shard names no texture; the caller turns it into null.
	 */
	@Invoker("cutoutTexture")
	Optional<ResourceLocation> nostrum$cutoutTexture();
}
