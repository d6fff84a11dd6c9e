/*
 * Registers the five text shaders with ShaderRegistry and keeps the definitions it returns in
 * properties that other code can read but only this object can set. register must run before any
 * of these properties is read, because reading an unset lateinit property throws. Every entry uses
 * the POSITION_COLOR_TEX_LIGHTMAP vertex format, the same format the text render types are built
 * with.
 */
package io.github.solreza.solreza_libraries.textfx.shader.register

import com.mojang.blaze3d.vertex.DefaultVertexFormat
import net.minecraft.resources.ResourceLocation

/**
 * Each entry uses its id as both the shader location path and the font path, in namespace
 * solreza_libraries.
 */
object TextShaders {
    /**
     * Stays unset until register assigns it, and the same holds for the four properties below.
     */
    lateinit var ALCHEMICAL: TextShaderDefinition
        private set
    lateinit var CRAZY: TextShaderDefinition
        private set
    lateinit var EPILOGUE: TextShaderDefinition
        private set
    lateinit var EPILOGUE_MOVE: TextShaderDefinition
        private set
    lateinit var GRID: TextShaderDefinition
        private set

    /**
     * Each call passes the id and a block that sets the location, the vertex format and the font,
     * then stores the definition it gets back.
     */
    fun register() {
        ALCHEMICAL = ShaderRegistry.register("alchemical") {
            location(ResourceLocation.fromNamespaceAndPath("solreza_libraries", "alchemical"))
            vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP)
            font(ResourceLocation.fromNamespaceAndPath("solreza_libraries", "alchemical"))
        }

        CRAZY = ShaderRegistry.register("crazy") {
            location(ResourceLocation.fromNamespaceAndPath("solreza_libraries", "crazy"))
            vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP)
            font(ResourceLocation.fromNamespaceAndPath("solreza_libraries", "crazy"))
        }

        EPILOGUE = ShaderRegistry.register("epilogue") {
            location(ResourceLocation.fromNamespaceAndPath("solreza_libraries", "epilogue"))
            vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP)
            font(ResourceLocation.fromNamespaceAndPath("solreza_libraries", "epilogue"))
        }

        EPILOGUE_MOVE = ShaderRegistry.register("epilogue_move") {
            location(ResourceLocation.fromNamespaceAndPath("solreza_libraries", "epilogue_move"))
            vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP)
            font(ResourceLocation.fromNamespaceAndPath("solreza_libraries", "epilogue_move"))
        }

        GRID = ShaderRegistry.register("grid") {
            location(ResourceLocation.fromNamespaceAndPath("solreza_libraries", "grid"))
            vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP)
            font(ResourceLocation.fromNamespaceAndPath("solreza_libraries", "grid"))
        }
    }
}
