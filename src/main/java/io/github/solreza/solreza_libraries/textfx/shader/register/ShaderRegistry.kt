/*
 * Stores text shader definitions by id, the ShaderInstance loaded for each, and an on/off flag for
 * each id. Definitions come in through register, and load later pairs a definition with its
 * compiled instance and enables it. Every lookup runs the bootstrap first, so the built-in
 * definitions exist. Register itself skips the bootstrap, so the bootstrap's own registrations do
 * not re-enter it.
 */
package io.github.solreza.solreza_libraries.textfx.shader.register

import com.mojang.blaze3d.vertex.VertexFormat
import net.minecraft.client.renderer.ShaderInstance
import net.minecraft.resources.ResourceLocation

object ShaderRegistry {

    /**
     * LinkedHashMap keeps registration order, and both all() and the first-match scan in getByFont
     * follow that order.
     */
    private val definitions = LinkedHashMap<String, TextShaderDefinition>()

    private val shaders = HashMap<String, ShaderInstance>()
    /**
     * Only load and setEnabled write to this map, so an id that was never loaded reads as
     * disabled.
     */
    private val enabled = HashMap<String, Boolean>()

    // ShaderBootstrap keeps the one flag, so the built-in shaders register once, whichever of the
    // two is reached first.
    private fun ensureInitialized() = ShaderBootstrap.ensureInitialized()

    fun register(
        id: String,
        block: Builder.() -> Unit
    ): TextShaderDefinition {

        val builder = Builder(id)
        block(builder)

        val definition = builder.build()

        // putIfAbsent leaves the first definition in place, so a duplicate id throws instead of
        // replacing it.
        if (definitions.putIfAbsent(id, definition) != null) {
            error("Text shader '$id' is already registered")
        }

        return definition
    }

    fun get(id: String): TextShaderDefinition? {
        ensureInitialized()
        return definitions[id]
    }

    fun getByFont(font: ResourceLocation): TextShaderDefinition? {
        ensureInitialized()
        return definitions.values.firstOrNull { it.font == font }
    }

    fun all(): Collection<TextShaderDefinition> {
        ensureInitialized()
        return definitions.values
    }

    /**
     * Writes the time into the NostrumTime uniform of each loaded shader. Shaders that lack that
     * uniform are skipped through the null-safe call.
     */
    fun updateTime(time: Float) {
        ensureInitialized()

        for (shader in shaders.values) {
            shader.safeGetUniform("NostrumTime")?.set(time)
        }
    }

    /**
     * A later load for the same id replaces the stored instance and enables it again, which
     * overrides an earlier setEnabled(false).
     */
    fun load(definition: TextShaderDefinition, shader: ShaderInstance) {
        ensureInitialized()

        println("[NOSTRUM] Shader loaded: ${definition.id}")
        shaders[definition.id] = shader
        enabled[definition.id] = true
    }

    fun getShader(definition: TextShaderDefinition): ShaderInstance? {
        ensureInitialized()
        return shaders[definition.id]
    }

    fun getShader(id: String): ShaderInstance? {
        ensureInitialized()
        return shaders[id]
    }

    fun isEnabled(definition: TextShaderDefinition): Boolean {
        ensureInitialized()
        return enabled[definition.id] == true
    }

    fun isEnabled(id: String): Boolean {
        ensureInitialized()
        return enabled[id] == true
    }

    fun setEnabled(definition: TextShaderDefinition, value: Boolean) {
        ensureInitialized()

        // Ids without a loaded shader are ignored, so a flag cannot be set before load.
        if (!shaders.containsKey(definition.id)) return
        enabled[definition.id] = value
    }



    class Builder(
        private val id: String
    ) {
        private var location: ResourceLocation? = null
        private var vertexFormat: VertexFormat? = null
        private var font: ResourceLocation? = null

        fun location(value: ResourceLocation) {
            location = value
        }

        fun vertexFormat(value: VertexFormat) {
            vertexFormat = value
        }

        fun font(value: ResourceLocation) {
            font = value
        }

        /**
         * Location and vertex format are required, and build throws IllegalArgumentException when
         * either is unset; font may stay null.
         */
        fun build(): TextShaderDefinition {

            val loc = location
                ?: throw IllegalArgumentException("Shader '$id' has no location")

            val format = vertexFormat
                ?: throw IllegalArgumentException("Shader '$id' has no vertex format")

            return TextShaderDefinition(
                id = id,
                location = loc,
                vertexFormat = format,
                font = font
            )
        }
    }
}
