/*
 * Exposes Font's getFontSet so code can fetch the FontSet for a font location.
 */
package io.github.solreza.solreza_libraries.mixin;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Font.class)
public interface FontAccessor {

	@Invoker("getFontSet")
	FontSet nostrum$getFontSet(ResourceLocation location);
}
