/*
 * Replaces the render type ModernUI chooses while drawing a text layout with a shader-backed one.
 * The shader definition is looked up per layout in NostrumModernTextLayoutContext, where
 * ModernUITextLayoutProcessorMixin stored it when the layout was built. Any missing piece falls
 * back to the stock type.
 */
package io.github.solreza.solreza_libraries.mixin.modernui;

import icyllis.modernui.mc.text.TextLayout;
import icyllis.modernui.mc.text.TextRenderType;

import io.github.solreza.solreza_libraries.textfx.TextRenderTypes;
import io.github.solreza.solreza_libraries.textfx.modernui.NostrumModernTextLayoutContext;
import io.github.solreza.solreza_libraries.textfx.shader.register.ShaderRegistry;
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(TextLayout.class)
public class ModernUITextLayoutMixin {

	@Unique
	private TextShaderDefinition nostrum$getShaderDefinition() {
		// The cast through Object is needed because this mixin class is not a TextLayout at
		// compile time, though at runtime this is the layout itself.
		return NostrumModernTextLayoutContext.INSTANCE.get((TextLayout) (Object) this);
	}

	@Redirect(method = "drawText", at = @At(value = "INVOKE", target = "Licyllis/modernui/mc/text/TextRenderType;getOrCreate(II)Licyllis/modernui/mc/text/TextRenderType;"))
	private TextRenderType nostrum$redirectModernTextType(int texture, int mode) {
		final TextRenderType base = TextRenderType.getOrCreate(texture, mode);

		TextShaderDefinition def = nostrum$getShaderDefinition();
		if (def == null) {
			return base;
		}

		// Fall back to the regular render type when the shader is unavailable
		if (!ShaderRegistry.INSTANCE.isEnabled(def)) {
			return base;
		}
		if (ShaderRegistry.INSTANCE.getShader(def) == null) {
			return base;
		}

		// TODO other types?
		if (mode != 0 && mode != 3) {
			return base;
		}

		final TextRenderType type = TextRenderTypes.INSTANCE.get(texture, mode, def);
		// A null from TextRenderTypes also falls back to the stock type.
		return type != null ? type : base;
	}

}
