package io.github.solreza.solreza_libraries.textfx.modernui

import icyllis.modernui.mc.text.TextLayout
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition
import java.util.WeakHashMap

/*
Information about what shader is attached to the indicated TextLayout instance.
Transient, and should not be persisted.
*/
object NostrumModernTextLayoutContext {

    /**
     * Weak keys let an entry disappear once its layout is no longer strongly referenced elsewhere.
     */
    private val shaders = WeakHashMap<TextLayout, TextShaderDefinition?>()
    fun put(layout: TextLayout, shader: TextShaderDefinition?) { shaders[layout] = shader }

    /**
     * Returns null both when no entry exists and when null was stored.
     */
    fun get(layout: TextLayout) = shaders[layout]

    fun remove(layout: TextLayout) { shaders.remove(layout) }

}
