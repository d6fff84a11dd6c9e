// Stand-in for Minecraft's RenderStateShard (no registry serves Minecraft): a named set-up and clear step.
// The shader and texture shards record what they bind through the stand-in RenderSystem; the others do nothing.
package net.minecraft.client.renderer;

import java.util.Optional;
import java.util.function.Supplier;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
	public static final RenderStateShard LEQUAL_DEPTH_TEST = shard("depth_test_lequal");
	public static final RenderStateShard NO_DEPTH_TEST = shard("depth_test_always");
	public static final RenderStateShard POLYGON_OFFSET_LAYERING = shard("polygon_offset_layering");
	public static final RenderStateShard NO_LAYERING = shard("no_layering");
	public static final RenderStateShard TRANSLUCENT_TRANSPARENCY = shard("translucent_transparency");
	public static final RenderStateShard LIGHTMAP = shard("lightmap");
	public static final RenderStateShard NO_CULL = shard("no_cull");
	public static final RenderStateShard COLOR_WRITE = shard("color_write");

	protected final String name;
	private final Runnable setupState;
	private final Runnable clearState;

	public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
		this.name = name;
		this.setupState = setupState;
		this.clearState = clearState;
	}

	/**
	 * These shards do nothing on set-up or clear, unlike the game's, whose depth, layering,
	 * transparency, lightmap, cull and write-mask shards change render state.
	 */
	private static RenderStateShard shard(String name) {
		return new RenderStateShard(name, () -> {}, () -> {}) {};
	}

	public void setupRenderState() {
		setupState.run();
	}

	public void clearRenderState() {
		clearState.run();
	}

	@Override
	public String toString() {
		return name;
	}

	public static class ShaderStateShard extends RenderStateShard {
		public ShaderStateShard(Supplier<ShaderInstance> shader) {
			super("shader", () -> RenderSystem.setShader(shader), () -> {});
		}
	}

	public static class EmptyTextureStateShard extends RenderStateShard {
		public EmptyTextureStateShard(Runnable setupState, Runnable clearState) {
			super("texture", setupState, clearState);
		}

		protected Optional<ResourceLocation> cutoutTexture() {
			return Optional.empty();
		}
	}

	public static class TextureStateShard extends EmptyTextureStateShard {
		private final Optional<ResourceLocation> texture;

		/**
		 * blur and mipmap are ignored here, while the game's shard sets the texture's filter from
		 * them before binding it.
		 */
		public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
			super(() -> RenderSystem.setShaderTexture(0, texture), () -> {});
			this.texture = Optional.of(texture);
		}

		@Override
		protected Optional<ResourceLocation> cutoutTexture() {
			return texture;
		}
	}
}
