/*
 * Adds a nullable text shader definition to every Style and keeps it in step with the registered
 * custom formattings. The constructor hook derives the shader from the style's color through
 * ChatFormattingRegistry.getByColor, so any Style built with a registered color, such as 0xFEFFFF,
 * carries that entry's shader. The applyFormat, applyLegacyFormat and applyFormats hooks replace
 * vanilla handling for registered constants only, returning the definition's styled result with
 * its shader set. FontStringRenderOutputMixin later reads the shader when drawing each character.
 */
package io.github.solreza.solreza_libraries.mixin;

import io.github.solreza.solreza_libraries.AbstractChatFormatting;
import io.github.solreza.solreza_libraries.ChatFormattingRegistry;
import io.github.solreza.solreza_libraries.mixinitf.StyleShaderAccess;
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Style.class)
public class StyleMixin implements StyleShaderAccess {

	@Unique
	private @Nullable TextShaderDefinition nostrum$shader;

	@Override
	public void nostrum$setShader(@Nullable TextShaderDefinition value) {
		nostrum$shader = value;
	}

	@Override
	public @Nullable TextShaderDefinition nostrum$getShader() {
		return nostrum$shader;
	}

	@Shadow
	@Final
	@Mutable
	private @Nullable TextColor color;

	@Inject(method = "<init>", at = @At("TAIL"))
	private void nostrum$init(@Nullable TextColor color, @Nullable Boolean bold,
			@Nullable Boolean italic, @Nullable Boolean underlined,
			@Nullable Boolean strikethrough, @Nullable Boolean obfuscated,
			@Nullable ClickEvent clickEvent, @Nullable HoverEvent hoverEvent,
			@Nullable String insertion, @Nullable ResourceLocation font,
			CallbackInfo ci) {
		// A style without color never gets a shader from this hook.
		if (this.color == null) {
			return;
		}
		// Matches by RGB value alone, so a literal color equal to a registered one also picks up
		// that entry's shader.
		var def = ChatFormattingRegistry.getByColor(this.color.getValue());
		if (def == null) {
			return;
		}
		var shader = def.getShader();
		if (shader == null) {
			return;
		}
		nostrum$setShader(shader);
	}

	@Inject(method = "applyFormat", at = @At("HEAD"), cancellable = true)
	private void nostrum$applyFormat(ChatFormatting formatting,
			CallbackInfoReturnable<Style> cir) {
		AbstractChatFormatting def = ChatFormattingRegistry.get(formatting);
		if (def == null) {
			return;
		}
		// If the modifier returns this same instance, as the identity modifier does, the shader
		// below is set on the receiver itself; a definition without shader sets null.
		Style updated = def.applyStyle((Style) (Object) this);
		((StyleShaderAccess) updated).nostrum$setShader(def.getShader());
		cir.setReturnValue(updated);
	}

	@Inject(method = "applyLegacyFormat", at = @At("HEAD"), cancellable = true)
	private void nostrum$applyLegacyFormat(ChatFormatting formatting,
			CallbackInfoReturnable<Style> cir) {
		// Handled the same way as applyFormat, so legacy codes for custom constants bypass vanilla
		// handling.
		AbstractChatFormatting def = ChatFormattingRegistry.get(formatting);
		if (def == null) {
			return;
		}
		Style updated = def.applyStyle((Style) (Object) this);
		((StyleShaderAccess) updated).nostrum$setShader(def.getShader());
		cir.setReturnValue(updated);
	}

	@Inject(method = "applyFormats", at = @At("HEAD"), cancellable = true)
	private void nostrum$applyFormats(ChatFormatting[] formattings,
			CallbackInfoReturnable<Style> cir) {
		Style current = (Style) (Object) this;
		boolean changed = false;

		// Worked case: [BOLD, ALCHEMICAL] applies BOLD through applyFormat (the hook lets it
		// through, as BOLD is unregistered), then ALCHEMICAL sets color 0xFEFFFF and its shader,
		// and changed becomes true.
		for (ChatFormatting formatting : formattings) {
			AbstractChatFormatting def = ChatFormattingRegistry.get(formatting);
			if (def == null) {
				current = current.applyFormat(formatting);
				continue;
			}
			current = def.applyStyle(current);
			((StyleShaderAccess) current).nostrum$setShader(def.getShader());
			changed = true;
		}

		// With no custom entries the loop's result is dropped and the original method runs on the
		// unchanged style.
		if (changed) {
			cir.setReturnValue(current);
		}
	}
}
