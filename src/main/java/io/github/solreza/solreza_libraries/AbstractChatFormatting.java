/*
 * Describes one extra chat formatting entry: its name, id, one-character code, whether it is a
 * format rather than a color, an RGB color, an optional shader id, and a function that turns a
 * Style into the styled result. Fields are final and set once by the private constructor, which
 * the three public constructors feed with different defaults. The shader is not held directly;
 * getShader resolves the id through ShaderRegistry on each call, so it reflects whatever the
 * registry holds at that moment.
 */
package io.github.solreza.solreza_libraries;

import io.github.solreza.solreza_libraries.textfx.shader.register.ShaderRegistry;
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition;

import java.util.function.UnaryOperator;

import net.minecraft.network.chat.Style;

public final class AbstractChatFormatting {

	private final String name;
	private final String id;
	private final char code;
	private final boolean format;

	private final int color;
	private final String shaderId;
	private final UnaryOperator<Style> styleModifier;

	public AbstractChatFormatting(String name, String id, char code, boolean format,
			int color) {
		// With no shader and the identity operator, applyStyle returns the given style unchanged.
		this(name, id, code, format, color, null, s -> s);
	}

	public AbstractChatFormatting(String name, String id, char code, boolean format,
			int color, UnaryOperator<Style> styleModifier) {
		this(name, id, code, format, color, null, styleModifier);
	}

	public AbstractChatFormatting(String name, String id, char code, boolean format,
			int color, String shaderId) {
		// The shader form writes the entry's color onto the style, e.g. ALCHEMICAL yields
		// style.withColor(0xFEFFFF); that same color is the key ChatFormattingRegistry.getByColor
		// uses to lead a Style back to this entry.
		this(name, id, code, format, color, shaderId, s -> s.withColor(color));
	}

	private AbstractChatFormatting(String name, String id, char code, boolean format,
			int color, String shaderId, UnaryOperator<Style> styleModifier) {
		this.name = name;
		this.id = id;
		this.code = code;
		this.format = format;
		this.color = color;
		this.shaderId = shaderId;
		this.styleModifier = styleModifier;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public char getCode() {
		return code;
	}

	public boolean isFormat() {
		return format;
	}

	public int getColor() {
		return color;
	}

	public TextShaderDefinition getShader() {
		// Null when no shader id was given; otherwise the registry's current entry for the id,
		// which may itself be null.
		return shaderId == null ? null : ShaderRegistry.INSTANCE.get(shaderId);
	}

	public String getShaderId() {
		return shaderId;
	}

	public Style applyStyle(Style style) {
		return styleModifier.apply(style);
	}
}
