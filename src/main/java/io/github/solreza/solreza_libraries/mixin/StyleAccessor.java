/*
 * Reads Style's font field directly, so an unset font comes back as null instead of a default.
 */
package io.github.solreza.solreza_libraries.mixin;

import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Style.class)
public interface StyleAccessor {

	@Accessor("font")
	ResourceLocation nostrum$getFontRaw();
}
