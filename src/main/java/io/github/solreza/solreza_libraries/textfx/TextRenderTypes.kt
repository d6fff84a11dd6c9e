/*
 * Builds and caches ModernUI text render types that draw glyphs from one GL texture through a
 * registered text shader. Both public get overloads turn their mode into the private Mode, then
 * the private get looks up the cache by texture, mode and shader and calls create only on a miss.
 * Entries are never removed, so each distinct combination is built once and then reused. create
 * looks up the shader lazily, at draw time, and pairs each setup step with a clear step.
 */
package io.github.solreza.solreza_libraries.textfx

import com.mojang.blaze3d.systems.RenderSystem
import icyllis.modernui.mc.text.TextRenderType
import io.github.solreza.solreza_libraries.mixin.modernui.TextRenderTypeInvoker
import io.github.solreza.solreza_libraries.textfx.shader.register.ShaderRegistry
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition
import net.minecraft.client.gui.Font
import net.minecraft.client.renderer.RenderStateShard

object TextRenderTypes {
    // Only modes 0 (normal) and 3 (see-through) are handled; any other mode yields null
    fun get(texture: Int, mode: Int, shader: TextShaderDefinition): TextRenderType? {
        val m = when (mode) {
            0 -> Mode.NORMAL
            3 -> Mode.SEE_THROUGH
            else -> return null
        }
        return get(texture, m, shader)
    }

    /**
     * This when covers every Font.DisplayMode, so this overload never returns null despite its
     * nullable return type.
     */
    fun get(texture: Int, mode: Font.DisplayMode, shader: TextShaderDefinition): TextRenderType? {
        val m = when (mode) {
            Font.DisplayMode.NORMAL -> Mode.NORMAL
            Font.DisplayMode.SEE_THROUGH -> Mode.SEE_THROUGH
            Font.DisplayMode.POLYGON_OFFSET -> Mode.POLYGON_OFFSET
        }
        return get(texture, m, shader)
    }

    /**
     * Key equality comes from the data class, so two lookups share an entry when all three fields
     * compare equal.
     */
    private data class Key(val texture: Int, val mode: Mode, val shader: TextShaderDefinition)
    private val CACHE = HashMap<Key, TextRenderType>()

    private fun get(texture: Int, mode: Mode, shader: TextShaderDefinition): TextRenderType {
        val key = Key(texture, mode, shader)
        return CACHE.getOrPut(key) { create(texture, mode, shader) }
    }

    private fun create(texture: Int, mode: Mode, shader: TextShaderDefinition): TextRenderType {
        // The supplier runs on each setup, so a shader missing from the registry at draw time
        // throws IllegalStateException naming its id.
        val shaderState = RenderStateShard.ShaderStateShard { ShaderRegistry.getShader(shader) ?: error("Shader '${shader.id}' has not been loaded") }
        val depth = when (mode) {
            Mode.NORMAL -> RenderStateShard.LEQUAL_DEPTH_TEST
            Mode.SEE_THROUGH -> RenderStateShard.NO_DEPTH_TEST
            // Polygon offset keeps depth testing; only see-through turns it off.
            Mode.POLYGON_OFFSET -> RenderStateShard.LEQUAL_DEPTH_TEST
        }
        val offset = if (mode == Mode.POLYGON_OFFSET) RenderStateShard.POLYGON_OFFSET_LAYERING else RenderStateShard.NO_LAYERING
        // The name joins shader and mode ids, for example "solreza_text_alchemical_see_through".
        return TextRenderTypeInvoker.`solreza$create`(
            "solreza_text_${shader.id}_${mode.id}",
            256,
            {
                shaderState.setupRenderState()
                RenderSystem.setShaderTexture(0, texture)
                RenderStateShard.TRANSLUCENT_TRANSPARENCY.setupRenderState()
                RenderStateShard.LIGHTMAP.setupRenderState()
                RenderStateShard.NO_CULL.setupRenderState()
                depth.setupRenderState()
                offset.setupRenderState()
                RenderStateShard.COLOR_WRITE.setupRenderState()
            },
            {
                // States are cleared in the reverse of their setup order.
                RenderStateShard.COLOR_WRITE.clearRenderState()
                offset.clearRenderState()
                depth.clearRenderState()
                RenderStateShard.NO_CULL.clearRenderState()
                RenderStateShard.LIGHTMAP.clearRenderState()
                RenderStateShard.TRANSLUCENT_TRANSPARENCY.clearRenderState()
                shaderState.clearRenderState()
            })
    }

    /**
     * Each id becomes the last part of the render type name.
     */
    private enum class Mode(val id: String) {
        NORMAL("normal"),
        SEE_THROUGH("see_through"),
        POLYGON_OFFSET("polygon_offset");
    }
}
