// Stand-in for Minecraft's GuiGraphics (no registry serves Minecraft): only GuiGraphicsMixin names it.
package net.minecraft.client.gui;

public class GuiGraphics {
}
