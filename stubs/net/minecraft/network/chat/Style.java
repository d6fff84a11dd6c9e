// Stand-in for Minecraft's Style (no registry serves Minecraft): an immutable set of text formats.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

/**
 * This stub overrides neither equals nor hashCode, unlike the game's Style, so two styles with the
 * same formats are unequal.
 */
public class Style {
	public static final ResourceLocation DEFAULT_FONT = ResourceLocation.fromNamespaceAndPath("minecraft", "default");
	public static final Style EMPTY = new Style(null, null, null, null, null, null, null, null, null, null);

	private final TextColor color;
	private final Boolean bold;
	private final Boolean italic;
	private final Boolean underlined;
	private final Boolean strikethrough;
	private final Boolean obfuscated;
	private final ClickEvent clickEvent;
	private final HoverEvent hoverEvent;
	private final String insertion;
	private final ResourceLocation font;

	Style(TextColor color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough,
			Boolean obfuscated, ClickEvent clickEvent, HoverEvent hoverEvent, String insertion,
			ResourceLocation font) {
		this.color = color;
		this.bold = bold;
		this.italic = italic;
		this.underlined = underlined;
		this.strikethrough = strikethrough;
		this.obfuscated = obfuscated;
		this.clickEvent = clickEvent;
		this.hoverEvent = hoverEvent;
		this.insertion = insertion;
		this.font = font;
	}

	public TextColor getColor() {
		return color;
	}

	public boolean isBold() {
		return bold == Boolean.TRUE;
	}

	public ResourceLocation getFont() {
		return font != null ? font : DEFAULT_FONT;
	}

	public Style withColor(TextColor color) {
		return new Style(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent, insertion, font);
	}

	public Style withColor(int rgb) {
		return withColor(TextColor.fromRgb(rgb));
	}

	public Style applyFormat(ChatFormatting formatting) {
		return apply(formatting, false);
	}

	/** As applyFormat, but a color also clears the other formats, as a legacy § code does. */
	public Style applyLegacyFormat(ChatFormatting formatting) {
		return apply(formatting, true);
	}

	public Style applyFormats(ChatFormatting... formattings) {
		Style style = this;
		for (ChatFormatting formatting : formattings) {
			style = style.apply(formatting, false);
		}
		return style;
	}

	private Style apply(ChatFormatting formatting, boolean legacy) {
		if (formatting == ChatFormatting.RESET) {
			return EMPTY;
		}
		Boolean[] flags = {bold, italic, underlined, strikethrough, obfuscated};
		TextColor newColor = color;
		ChatFormatting[] formats = {ChatFormatting.BOLD, ChatFormatting.ITALIC, ChatFormatting.UNDERLINE,
			ChatFormatting.STRIKETHROUGH, ChatFormatting.OBFUSCATED};
		int index = List.of(formats).indexOf(formatting);
		if (index >= 0) {
			flags[index] = true;
		} else {
			// This makes a plain RGB TextColor, where the game's Style uses the named legacy color
			// of the format.
			newColor = TextColor.fromRgb(formatting.getColor());
			if (legacy) {
				Arrays.fill(flags, false);
			}
		}
		return new Style(newColor, flags[0], flags[1], flags[2], flags[3], flags[4], clickEvent, hoverEvent, insertion, font);
	}
}
