/*
 * Describes one text shader by id, shader location, vertex format and optional font, compared by
 * value.
 */
package io.github.solreza.solreza_libraries.textfx.shader.register

import com.mojang.blaze3d.vertex.VertexFormat
import net.minecraft.resources.ResourceLocation

data class TextShaderDefinition(
    val id: String,
    val location: ResourceLocation,
    val vertexFormat: VertexFormat,
    val font: ResourceLocation? = null,
)
