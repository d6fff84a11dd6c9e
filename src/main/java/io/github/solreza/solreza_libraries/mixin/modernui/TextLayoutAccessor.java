/*
 * Exposes TextLayout's private mFonts array, so a layout cast to this interface can have its fonts
 * read directly.
 */
package io.github.solreza.solreza_libraries.mixin.modernui;

import icyllis.modernui.graphics.text.Font;
import icyllis.modernui.mc.text.TextLayout;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(TextLayout.class)
public interface TextLayoutAccessor {

	@Accessor("mFonts")
	Font[] nostrum$getFonts();

}
