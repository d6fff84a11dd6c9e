/*
 * Records which text shader definition, if any, applies to each TextLayout that ModernUI builds,
 * so the draw-time mixin can look it up later. After each layout is created, the chosen definition
 * is put into NostrumModernTextLayoutContext under that layout. This runs even when none is found,
 * in which case null is stored. For plain strings only the given style is checked. For formatted
 * text the component styles are checked first, and the outer style is used only if none of them
 * carries a shader.
 */
package io.github.solreza.solreza_libraries.mixin.modernui;

import icyllis.modernui.mc.text.TextLayout;
import icyllis.modernui.mc.text.TextLayoutProcessor;

import io.github.solreza.solreza_libraries.mixinitf.StyleShaderAccess;
import io.github.solreza.solreza_libraries.textfx.modernui.NostrumModernTextLayoutContext;
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition;

import java.util.Optional;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * This mixin is used to find and store any {@link StyleShaderAccess} shader definitions provided to the style
 * used to pass into the layout creation.
 * @see ModernUITextLayoutMixin
 */
@Mixin(TextLayoutProcessor.class)
public class ModernUITextLayoutProcessorMixin {

	@Inject(method = "createVanillaLayout", at = @At("RETURN"))
	private void nostrum$captureVanillaLayout(String text, Style style, int resLevel, int computeFlags, CallbackInfoReturnable<TextLayout> cir) {

		final TextLayout layout = cir.getReturnValue();
		// A null layout has no context entry to record.
		if (layout == null) return;

		TextShaderDefinition shaderDef = null;
		if (style != null) {
			shaderDef = ((StyleShaderAccess) style).nostrum$getShader();
		}

		NostrumModernTextLayoutContext.INSTANCE.put(layout, shaderDef);
	}

	@Inject(method = "createTextLayout", at = @At("RETURN"))
	private void nostrum$captureTextLayout(FormattedText text, Style style, int resLevel, int computeFlags, CallbackInfoReturnable<TextLayout> cir) {

		final TextLayout layout = cir.getReturnValue();
		if (layout == null) return;

		// A one-element array lets the visitor lambda write a result that the enclosing method can
		// read back.
		TextShaderDefinition[] shaderDef = new TextShaderDefinition[] { null };

		// Find shaders set on the styles of the text's components
		if (text != null) {
			// Each visitor call returns an empty Optional, so the walk never stops early. When
			// several components carry a shader, each found one overwrites the last, and the final
			// one wins.
			text.visit((componentStyle, string) -> {
				if (componentStyle != null) {
					final TextShaderDefinition def = ((StyleShaderAccess) componentStyle).nostrum$getShader();
					if (def != null) {
						shaderDef[0] = def;
						return Optional.empty();
					}
				}
				return Optional.empty();
			}, Style.EMPTY);
		}

		// No string found def? Try main style
		if (shaderDef[0] == null && style != null) {
			// The outer style is only the fallback when no component style carried a definition.
			shaderDef[0] = ((StyleShaderAccess) style).nostrum$getShader();
		}

		NostrumModernTextLayoutContext.INSTANCE.put(layout, shaderDef[0]);
	}

}
