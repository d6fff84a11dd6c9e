/*
 * Builds text render types that draw glyphs with a custom text shader, and caches one per texture,
 * display mode and shader definition. get converts the vanilla Font.DisplayMode to the private
 * Mode and looks up the cache, calling create only on a miss. create puts together the render
 * state from the shader lookup, the glyph texture and the mode's depth test and layering. normal,
 * seeThrough and polygonOffset are shortcuts that call get with a fixed mode.
 */
package io.github.solreza.solreza_libraries.textfx.shader.register

import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.VertexFormat
import net.minecraft.client.gui.Font
import net.minecraft.client.renderer.RenderStateShard
import net.minecraft.client.renderer.RenderType
import net.minecraft.resources.ResourceLocation

object TextRenderTypesVanilla {

    fun get(
        texture: ResourceLocation,
        mode: Font.DisplayMode,
        shader: TextShaderDefinition,
    ): RenderType? {
        // The when covers the three vanilla display modes one to one, so each Font mode has its
        // own Mode.
        val textMode = when (mode) {
            Font.DisplayMode.NORMAL -> Mode.NORMAL
            Font.DisplayMode.SEE_THROUGH -> Mode.SEE_THROUGH
            Font.DisplayMode.POLYGON_OFFSET -> Mode.POLYGON_OFFSET
        }

        // Key is a data class, so equal texture, mode and shader definition find the same entry,
        // and create runs once for each combination.
        return CACHE.getOrPut(Key(texture, textMode, shader)) {
            create(texture, textMode, shader)
        }
    }

    fun normal(texture: ResourceLocation, shader: TextShaderDefinition): RenderType? =
        get(texture, Font.DisplayMode.NORMAL, shader)

    fun seeThrough(texture: ResourceLocation, shader: TextShaderDefinition): RenderType? =
        get(texture, Font.DisplayMode.SEE_THROUGH, shader)

    fun polygonOffset(texture: ResourceLocation, shader: TextShaderDefinition): RenderType? =
        get(texture, Font.DisplayMode.POLYGON_OFFSET, shader)

    /**
     * The id becomes the suffix of the render type's name, as in the example inside create.
     */
    private enum class Mode(val id: String) { NORMAL("normal"), SEE_THROUGH("see_through"), POLYGON_OFFSET("polygon_offset") }
    private data class Key(val texture: ResourceLocation, val mode: Mode, val shader: TextShaderDefinition)

    private val CACHE = HashMap<Key, RenderType>()

    private fun create(texture: ResourceLocation, mode: Mode, definition: TextShaderDefinition): RenderType {
        // The shader is resolved lazily, so it only has to be loaded by the time the type is drawn
        val shader = RenderStateShard.ShaderStateShard { ShaderRegistry.getShader(definition) ?: throw IllegalStateException("Shader '${definition.id}' has not been loaded") }

        /**
         * SEE_THROUGH turns the depth test off so text shows through geometry, while the other two
         * modes test with LEQUAL.
         */
        val depthTest = when (mode) {
            Mode.NORMAL -> RenderStateShard.LEQUAL_DEPTH_TEST
            Mode.SEE_THROUGH -> RenderStateShard.NO_DEPTH_TEST
            Mode.POLYGON_OFFSET -> RenderStateShard.LEQUAL_DEPTH_TEST
        }

        /**
         * Only POLYGON_OFFSET gets the offset layering, which moves the text's depth slightly to
         * keep it from fighting with the surface behind it.
         */
        val layering = if (mode == Mode.POLYGON_OFFSET) RenderStateShard.POLYGON_OFFSET_LAYERING else RenderStateShard.NO_LAYERING

        /**
         * Names follow id and mode, e.g. "crazy" in SEE_THROUGH gives
         * "solreza_text_crazy_see_through". COLOR_WRITE writes no depth, so text never hides what
         * is drawn after it.
         */
        return RenderType.create(
            "solreza_text_${definition.id}_${mode.id}",
            DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP,
            VertexFormat.Mode.QUADS,
            256,
            false,
            false,
            RenderType.CompositeState.builder()
                .setShaderState(shader)
                .setTextureState(RenderStateShard.TextureStateShard(texture, false, false))
                .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                .setLightmapState(RenderStateShard.LIGHTMAP)
                .setCullState(RenderStateShard.NO_CULL)
                .setDepthTestState(depthTest)
                .setLayeringState(layering)
                .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                .createCompositeState(false)
        )
    }
}
