// Stand-in for Minecraft's FontSet (no registry serves Minecraft): the glyphs of one font, each page of 256
// code points on a texture of its own.
package net.minecraft.client.gui.font;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.resources.ResourceLocation;

public class FontSet {
	private final ResourceLocation font;
	private final Map<Integer, BakedGlyph> pages = new HashMap<>();

	public FontSet(ResourceLocation font) {
		this.font = font;
	}

	public BakedGlyph getGlyph(int codePoint) {
		return pages.computeIfAbsent(codePoint >> 8, page -> new BakedGlyph(
			ResourceLocation.fromNamespaceAndPath(font.getNamespace(), "font/" + font.getPath() + "/page_" + page)));
	}
}
