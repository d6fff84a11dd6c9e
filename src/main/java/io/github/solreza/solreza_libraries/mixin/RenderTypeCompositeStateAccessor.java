/*
 * Exposes RenderType.CompositeState's texture shard so the glyph texture can be read from a render
 * type.
 */
package io.github.solreza.solreza_libraries.mixin;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RenderType.CompositeState.class)
public interface RenderTypeCompositeStateAccessor {

	/**
	 * Typed as EmptyTextureStateShard, the base of the texture shards, which
	 * EmptyTextureStateShardInvoker then asks for its texture.
	 */
	@Accessor("textureState")
	RenderStateShard.EmptyTextureStateShard nostrum$getTextureState();
}
