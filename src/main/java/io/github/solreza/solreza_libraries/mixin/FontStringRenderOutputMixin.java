/*
 * Swaps the render type chosen for a glyph when the character's style carries an enabled text
 * shader definition. The HEAD hook on accept stores the style's definition in an instance field,
 * the wrapped renderType call inside accept reads it, and the RETURN hook clears it. The glyph's
 * texture is recovered from the vanilla render type through the accessor mixins, and
 * TextRenderTypesVanilla supplies a render type for that texture, display mode and definition.
 * Each failed check falls back to the vanilla render type.
 */
package io.github.solreza.solreza_libraries.mixin;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import io.github.solreza.solreza_libraries.mixinitf.StyleShaderAccess;
import io.github.solreza.solreza_libraries.textfx.shader.register.ShaderRegistry;
import io.github.solreza.solreza_libraries.textfx.shader.register.TextRenderTypesVanilla;
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.client.gui.Font$StringRenderOutput")
public class FontStringRenderOutputMixin {

	@Shadow
	@Final
	private Font.DisplayMode mode;

	/**
	 * Valid only between the HEAD and RETURN hooks of one accept call.
	 */
	@Unique
	private TextShaderDefinition nostrum$shaderDefinition;

	@Inject(method = "accept", at = @At("HEAD"))
	private void nostrum$acceptHead(int codePoint, Style style, int argb,
			CallbackInfoReturnable<Boolean> cir) {
		// The cast holds because StyleMixin adds StyleShaderAccess to every Style; null when the
		// style has no shader.
		this.nostrum$shaderDefinition = ((StyleShaderAccess) style).nostrum$getShader();
	}

	@WrapOperation(
		method = "accept",
		at = @At(
			value = "INVOKE",
			target = "Lnet/minecraft/client/gui/font/glyphs/BakedGlyph;renderType(Lnet/minecraft/client/gui/Font$DisplayMode;)Lnet/minecraft/client/renderer/RenderType;"
		)
	)
	private RenderType nostrum$wrapRenderType(BakedGlyph glyph,
			Font.DisplayMode displayMode, Operation<RenderType> original) {
		// Vanilla's choice is always computed first so every fallback can return it unchanged.
		RenderType renderType = original.call(glyph, displayMode);
		TextShaderDefinition shaderDefinition = this.nostrum$shaderDefinition;
		if (shaderDefinition == null) {
			return renderType;
		}
		if (!ShaderRegistry.INSTANCE.isEnabled(shaderDefinition)) {
			return renderType;
		}
		// An enabled definition with no shader from the registry still uses the vanilla type.
		if (ShaderRegistry.INSTANCE.getShader(shaderDefinition) == null) {
			return renderType;
		}
		// The replacement render type is built for the glyph's own texture, so without one there
		// is nothing to substitute.
		ResourceLocation texture = nostrum$getTexture(renderType);
		if (texture == null) {
			return renderType;
		}
		RenderType replacement = TextRenderTypesVanilla.INSTANCE.get(
			texture,
			displayMode,
			shaderDefinition
		);
		return replacement != null ? replacement : renderType;
	}

	@Unique
	private ResourceLocation nostrum$getTexture(RenderType renderType) {
		if (renderType == null) {
			return null;
		}
		// Each step can yield null, and any null ends in null so the caller keeps the vanilla
		// type.
		RenderType.CompositeState state = ((RenderTypeCompositeAccessor) renderType).nostrum$getState();
		if (state == null) {
			return null;
		}
		RenderStateShard.EmptyTextureStateShard textureState =
			((RenderTypeCompositeStateAccessor) (Object) state).nostrum$getTextureState();
		if (textureState == null) {
			return null;
		}
		return ((EmptyTextureStateShardInvoker) textureState).nostrum$cutoutTexture()
			.orElse(null);
	}

	@Inject(method = "accept", at = @At("RETURN"))
	private void nostrum$acceptReturn(int codePoint, Style style, int argb,
			CallbackInfoReturnable<Boolean> cir) {
		// Clears the field so a later glyph draw cannot pick up this character's shader; if accept
		// throws, this hook is skipped, but the next call's HEAD hook overwrites the value.
		this.nostrum$shaderDefinition = null;
	}
}
