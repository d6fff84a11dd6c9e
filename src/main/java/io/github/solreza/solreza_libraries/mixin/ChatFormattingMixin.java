/*
 * Appends one ChatFormatting enum constant per ChatFormattings entry during the enum's static
 * initialisation and registers each with ChatFormattingRegistry. New constants are built through
 * constructors that match the enum's own, placed at the end of $VALUES, and getByCode is made to
 * check the registry before the vanilla lookup, so the custom codes resolve to the new constants.
 */
package io.github.solreza.solreza_libraries.mixin;

import io.github.solreza.solreza_libraries.AbstractChatFormatting;
import io.github.solreza.solreza_libraries.ChatFormattingRegistry;
import io.github.solreza.solreza_libraries.ChatFormattings;

import java.util.Arrays;

import net.minecraft.ChatFormatting;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ChatFormatting.class)
public class ChatFormattingMixin {

	@Shadow(remap = false)
	@Final
	@Mutable
	private static ChatFormatting[] $VALUES;

	/**
	 * Same parameters as ChatFormatting's format constructor; nostrum$create calls it for
	 * definitions whose isFormat is true.
	 */
	private ChatFormattingMixin(String name, int ordinal, String id, char code,
			boolean isFormat) {
		throw new AssertionError();
	}

	/**
	 * Same parameters as ChatFormatting's color constructor, taking the color index and the RGB
	 * value as an Integer.
	 */
	private ChatFormattingMixin(String name, int ordinal, String id, char code,
			int colorCode, Integer color) {
		throw new AssertionError();
	}

	/**
	 * Runs right after $VALUES is first assigned, so the array already holds every vanilla
	 * constant when entries are appended.
	 */
	@Inject(
		method = "<clinit>",
		at = @At(
			value = "FIELD",
			target = "Lnet/minecraft/ChatFormatting;$VALUES:[Lnet/minecraft/ChatFormatting;",
			shift = At.Shift.AFTER
		)
	)
	private static void nostrum$registerCustomFormattings(CallbackInfo ci) {
		for (AbstractChatFormatting def : ChatFormattings.all()) {
			ChatFormatting formatting = nostrum$create(def);
			ChatFormattingRegistry.register(def, formatting);
		}
	}

	@Unique
	private static ChatFormatting nostrum$create(AbstractChatFormatting def) {
		// The current length serves as both the ordinal and the array slot, keeping ordinals
		// contiguous.
		int idx = $VALUES.length;
		ChatFormatting instance;
		if (def.isFormat()) {
			instance = (ChatFormatting) (Object) new ChatFormattingMixin(
				def.getName(), idx, def.getId(), def.getCode(), true
			);
		} else {
			// Next color index is the highest existing color id plus one: if vanilla colors end at
			// 15, ALCHEMICAL gets 16 and EPILOGUE 17, since values() then sees the grown array;
			// orElse(-1) gives 0 when no color exists.
			int colorCode = Arrays.stream(ChatFormatting.values())
				.filter(ChatFormatting::isColor)
				.mapToInt(ChatFormatting::getId)
				.max()
				.orElse(-1) + 1;
			instance = (ChatFormatting) (Object) new ChatFormattingMixin(
				def.getName(), idx, def.getId(), def.getCode(), colorCode, def.getColor()
			);
		}
		// Grows the array by one per call so values() lists the new constant last.
		$VALUES = Arrays.copyOf($VALUES, $VALUES.length + 1);
		$VALUES[idx] = instance;
		return instance;
	}

	/**
	 * Only codes found in the registry cut the call short; others fall through to the vanilla
	 * lookup, and a custom code equal to a vanilla one would win.
	 */
	@Inject(method = "getByCode", at = @At("HEAD"), cancellable = true, remap = false)
	private static void nostrum$getByCode(char code,
			CallbackInfoReturnable<ChatFormatting> cir) {
		ChatFormatting custom = ChatFormattingRegistry.getByCode(code);
		if (custom != null) {
			cir.setReturnValue(custom);
		}
	}
}
