/*
 * Runs TextShaders.register once; the flag is set before that call, so nested calls return early.
 */
package io.github.solreza.solreza_libraries.textfx.shader.register

object ShaderBootstrap {

    private var initialized = false

    fun ensureInitialized() {

        if (initialized) return
        initialized = true

        TextShaders.register()
    }
}
