/*
 * Keeps a float clock that only tick advances, by 0.05 per call.
 */
package io.github.solreza.solreza_libraries.textfx.shader.register

object NostrumTick {
    var time = 0f
        private set

    fun tick() {
        time += 0.05f
    }
}
