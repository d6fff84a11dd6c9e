/*
 * Links each shader context to a font location in the solreza_libraries namespace, and finds the
 * context for a font by comparing locations.
 */
package io.github.solreza.solreza_libraries.textfx.shader.register

import net.minecraft.resources.ResourceLocation

enum class NostrumShaderContext(val font: ResourceLocation) {
    TEXT(
        ResourceLocation.fromNamespaceAndPath(
            "solreza_libraries",
            "alchemical"
        )
    ),

    TOOLTIP_BACKGROUND(
        ResourceLocation.fromNamespaceAndPath(
            "solreza_libraries",
            "tooltip_background"
        )
    ),

    /**
     * This entry shares its font with EPILOGUE_TOOLTIP, and it is declared first, so fromFont
     * returns this entry for that font.
     */
    TOOLTIP_TEXT(
        ResourceLocation.fromNamespaceAndPath(
            "solreza_libraries",
            "epilogue_tooltip"
        )
    ),

    EPILOGUE(
        ResourceLocation.fromNamespaceAndPath(
            "solreza_libraries",
            "epilogue"
        )
    ),

    EPILOGUE_TOOLTIP(
        ResourceLocation.fromNamespaceAndPath(
            "solreza_libraries",
            "epilogue_tooltip"
        )
    ),

    EPILOGUE_MOVE(
        ResourceLocation.fromNamespaceAndPath(
            "solreza_libraries",
            "epilogue_move"
        )
    );

    companion object {

        /**
         * Scans the entries in declaration order and returns the first one with an equal font, or
         * null when none matches.
         */
        fun fromFont(font: ResourceLocation): NostrumShaderContext? {
            return entries.firstOrNull { it.font == font }
        }
    }
}
