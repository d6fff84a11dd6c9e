/*
 * Maps texture ids back to the location last registered for each; ids never registered resolve to
 * null.
 */
package io.github.solreza.solreza_libraries.textfx.modernui

import net.minecraft.resources.ResourceLocation

object TextureIdResolver {

    private val cache = HashMap<Int, ResourceLocation>()

    fun register(location: ResourceLocation, textureId: Int) {
        cache[textureId] = location
    }

    fun resolve(textureId: Int): ResourceLocation? {
        return cache[textureId]
    }
}
