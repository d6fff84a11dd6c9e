/*
 * Targets GuiGraphics but declares no members, so it adds nothing to that class.
 */
package io.github.solreza.solreza_libraries.mixin;

import net.minecraft.client.gui.GuiGraphics;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsMixin {
}
