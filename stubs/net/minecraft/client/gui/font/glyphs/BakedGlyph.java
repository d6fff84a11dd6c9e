// Stand-in for Minecraft's BakedGlyph (no registry serves Minecraft): a glyph on a texture, with the
// vanilla text RenderType of each display mode over that texture.
package net.minecraft.client.gui.font.glyphs;

import java.util.EnumMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class BakedGlyph {
	private final Map<Font.DisplayMode, RenderType> renderTypes = new EnumMap<>(Font.DisplayMode.class);

	public BakedGlyph(ResourceLocation texture) {
		for (Font.DisplayMode mode : Font.DisplayMode.values()) {
			String name = mode == Font.DisplayMode.NORMAL ? "text" : "text_" + mode.name().toLowerCase();
			renderTypes.put(mode, RenderType.create(name, DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP,
				VertexFormat.Mode.QUADS, 256, false, true, RenderType.CompositeState.builder()
					.setTextureState(new RenderStateShard.TextureStateShard(texture, false, false))
					.createCompositeState(false)));
		}
	}

	public RenderType renderType(Font.DisplayMode mode) {
		return renderTypes.get(mode);
	}
}
