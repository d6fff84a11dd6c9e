// Stand-in for Mojang's DefaultVertexFormat (no registry serves Minecraft): the text vertex layout.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
	public static final VertexFormat POSITION_COLOR_TEX_LIGHTMAP = new VertexFormat("position_color_tex_lightmap");
}
