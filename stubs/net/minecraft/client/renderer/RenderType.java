// Stand-in for Minecraft's RenderType (no registry serves Minecraft): a named composite of render state shards.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexFormat;

public abstract class RenderType extends RenderStateShard {

	public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
			boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
		// The format, mode, buffer size, crumbling and sorting arguments are dropped here; the
		// game's RenderType keeps them.
		super(name, setupState, clearState);
	}

	public static CompositeRenderType create(String name, VertexFormat format, VertexFormat.Mode mode,
			int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
		return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
	}

	static final class CompositeRenderType extends RenderType {
		private final CompositeState state;

		CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
				boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
			super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
				() -> state.states.forEach(RenderStateShard::setupRenderState),
				() -> state.states.forEach(RenderStateShard::clearRenderState));
			this.state = state;
		}
	}

	public static final class CompositeState {
		final EmptyTextureStateShard textureState;
		final List<RenderStateShard> states;

		CompositeState(EmptyTextureStateShard textureState, List<RenderStateShard> states) {
			this.textureState = textureState;
			this.states = states;
		}

		public static CompositeStateBuilder builder() {
			return new CompositeStateBuilder();
		}

		/** Each setter adds its shard; the shards are set up in the order they were given. */
		public static class CompositeStateBuilder {
			private EmptyTextureStateShard textureState = new EmptyTextureStateShard(() -> {}, () -> {});
			private final List<RenderStateShard> states = new ArrayList<>();

			/**
			 * Shards are appended in call order, and a setter called twice adds a second shard,
			 * whereas the game's builder keeps one shard per kind, set up in a fixed order.
			 */
			private CompositeStateBuilder add(RenderStateShard shard) {
				states.add(shard);
				return this;
			}

			public CompositeStateBuilder setShaderState(ShaderStateShard shard) {
				return add(shard);
			}

			public CompositeStateBuilder setTextureState(EmptyTextureStateShard shard) {
				textureState = shard;
				return add(shard);
			}

			public CompositeStateBuilder setTransparencyState(RenderStateShard shard) {
				return add(shard);
			}

			public CompositeStateBuilder setLightmapState(RenderStateShard shard) {
				return add(shard);
			}

			public CompositeStateBuilder setCullState(RenderStateShard shard) {
				return add(shard);
			}

			public CompositeStateBuilder setDepthTestState(RenderStateShard shard) {
				return add(shard);
			}

			public CompositeStateBuilder setLayeringState(RenderStateShard shard) {
				return add(shard);
			}

			public CompositeStateBuilder setWriteMaskState(RenderStateShard shard) {
				return add(shard);
			}

			public CompositeState createCompositeState(boolean outline) {
				return new CompositeState(textureState, List.copyOf(states));
			}
		}
	}
}
