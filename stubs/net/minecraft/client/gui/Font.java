// Stand-in for Minecraft's Font (no registry serves Minecraft, and there is no GPU): it walks a string as
// the game does, § codes included, and hands the caller each glyph with the RenderType that would draw it.
package net.minecraft.client.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

public class Font {
	private final Map<ResourceLocation, FontSet> fontSets = new HashMap<>();

	private FontSet getFontSet(ResourceLocation font) {
		return fontSets.computeIfAbsent(font, FontSet::new);
	}

	/** Stands in for the game's buffer source: receives each glyph drawn and its RenderType. */
	public interface GlyphSink {
		void accept(int codePoint, Style style, RenderType renderType);
	}

	/** A § and the code after it change the Style and draw nothing; an unknown code is skipped. */
	public void drawInBatch(String text, Style style, DisplayMode mode, GlyphSink sink) {
		StringRenderOutput output = new StringRenderOutput(mode, sink);
		Style current = style;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c != '§') {
				output.accept(i, current, c);
			} else if (++i < text.length()) {
				ChatFormatting formatting = ChatFormatting.getByCode(text.charAt(i));
				if (formatting != null) {
					current = formatting == ChatFormatting.RESET ? style : current.applyLegacyFormat(formatting);
				}
			}
		}
	}

	public enum DisplayMode {
		NORMAL,
		SEE_THROUGH,
		POLYGON_OFFSET
	}

	class StringRenderOutput {
		private final DisplayMode mode;
		private final GlyphSink sink;

		StringRenderOutput(DisplayMode mode, GlyphSink sink) {
			this.mode = mode;
			this.sink = sink;
		}

		public boolean accept(int index, Style style, int codePoint) {
			RenderType renderType = getFontSet(style.getFont()).getGlyph(codePoint).renderType(mode);
			sink.accept(codePoint, style, renderType);
			return true;
		}
	}
}
