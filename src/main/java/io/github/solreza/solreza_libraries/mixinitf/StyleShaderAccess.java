package io.github.solreza.solreza_libraries.mixinitf;

import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition;

import javax.annotation.Nullable;

/**
 * An interface added onto {@link net.minecraft.network.chat.Style} to set/get {@link TextShaderDefinition}s.
 */
public interface StyleShaderAccess {

	/**
	 * Null means no shader, so text using this style keeps the base render type.
	 */
	void nostrum$setShader(@Nullable TextShaderDefinition def);
	@Nullable
	TextShaderDefinition nostrum$getShader();

}
