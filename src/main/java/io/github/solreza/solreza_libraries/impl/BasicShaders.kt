/*
 * Registers three text shaders with ShaderRegistry, each under one id that names both its shader
 * location and its font, and all with the same POSITION_COLOR_TEX_LIGHTMAP vertex format.
 */
package io.github.solreza.solreza_libraries.impl

import com.mojang.blaze3d.vertex.DefaultVertexFormat
import io.github.solreza.solreza_libraries.textfx.shader.register.ShaderRegistry
import net.minecraft.resources.ResourceLocation

object BasicShaders {
    /**
     * Each location sits in the solreza_libraries namespace and is passed to both location() and
     * font() below.
     */
    private val ALCHEMICAL = ResourceLocation.fromNamespaceAndPath("solreza_libraries", "alchemical")
    private val EPILOGUE = ResourceLocation.fromNamespaceAndPath("solreza_libraries", "epilogue")
    private val CRAZY = ResourceLocation.fromNamespaceAndPath("solreza_libraries", "crazy")

    fun register() {
        ShaderRegistry.register("alchemical") {
            location(ALCHEMICAL)
            vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP)
            font(ALCHEMICAL)
        }

        ShaderRegistry.register("epilogue") {
            location(EPILOGUE)
            vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP)
            font(EPILOGUE)
        }

        ShaderRegistry.register("crazy") {
            location(CRAZY)
            vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP)
            font(CRAZY)
        }
    }
}
