/*
 * Makes TextRenderType's constructor callable from outside through a static invoker, building a
 * type from an identifier, a buffer value and state callbacks.
 */
package io.github.solreza.solreza_libraries.mixin.modernui;

import icyllis.modernui.mc.text.TextRenderType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(TextRenderType.class)
public interface TextRenderTypeInvoker {

	@Invoker("<init>")
	static TextRenderType solreza$create(String identifier, int buffer, Runnable beforeState, Runnable afterState) {
		// Mixin replaces this body, so the AssertionError only fires if the invoker was not
		// applied.
		throw new AssertionError();
	}

}
