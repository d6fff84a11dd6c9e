// Stand-in for Mojang's RenderSystem (no registry serves Minecraft, and there is no GPU): it only records
// the shader and the textures bound, so that a caller can read them back.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public final class RenderSystem {
	private static ShaderInstance shader;
	private static final Object[] TEXTURES = new Object[12];

	private RenderSystem() {
	}

	public static void setShader(Supplier<ShaderInstance> supplier) {
		shader = supplier.get();
	}

	public static ShaderInstance getShader() {
		return shader;
	}

	public static void setShaderTexture(int unit, int textureId) {
		TEXTURES[unit] = textureId;
	}

	public static void setShaderTexture(int unit, ResourceLocation texture) {
		TEXTURES[unit] = texture;
	}

	/** An Integer texture id or a ResourceLocation, whichever was bound last; null when none. */
	public static Object getShaderTexture(int unit) {
		return TEXTURES[unit];
	}
}
