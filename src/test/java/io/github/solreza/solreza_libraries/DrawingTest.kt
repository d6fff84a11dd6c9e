/*
 * Checks which render types and GL state text gets when drawn through the vanilla Font and through
 * ModernUI, and checks the mixin accessors and a few small lookups. The companion starts the host
 * once for the whole class. Its helpers turn a draw into something comparable: the per-glyph
 * RenderTypes, the name of ModernUI's chosen type, or the texture shard behind a type. All tests
 * share the one shader registry in the JVM, so the test that disables a shader turns it back on in
 * a finally block.
 */
package io.github.solreza.solreza_libraries

import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.VertexFormat
import host.Host
import icyllis.modernui.mc.text.TextLayoutProcessor
import io.github.solreza.solreza_libraries.mixin.EmptyTextureStateShardInvoker
import io.github.solreza.solreza_libraries.mixin.FontAccessor
import io.github.solreza.solreza_libraries.mixin.RenderTypeCompositeAccessor
import io.github.solreza.solreza_libraries.mixin.RenderTypeCompositeStateAccessor
import io.github.solreza.solreza_libraries.mixin.StyleAccessor
import io.github.solreza.solreza_libraries.mixin.modernui.TextLayoutAccessor
import io.github.solreza.solreza_libraries.mixinitf.StyleShaderAccess
import io.github.solreza.solreza_libraries.textfx.modernui.TextureIdResolver
import io.github.solreza.solreza_libraries.textfx.shader.register.NostrumShaderContext
import io.github.solreza.solreza_libraries.textfx.shader.register.NostrumTick
import io.github.solreza.solreza_libraries.textfx.shader.register.ShaderRegistry
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaders
import net.minecraft.client.gui.Font
import net.minecraft.client.renderer.RenderStateShard
import net.minecraft.client.renderer.RenderType
import net.minecraft.network.chat.FormattedText
import net.minecraft.network.chat.Style
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import java.util.Optional

/** Jobs 6, 7, 9 and 10: drawing with the vanilla font and with ModernUI, the accessors, the small lookups. */
class DrawingTest {
    companion object {
        @BeforeAll
        @JvmStatic
        fun start() = Host.start()

        /**
         * These colours carry shaders on their own: FormattingTest expects §x to give 0xFEFFFF
         * with alchemical and §y to give 0xFDFFFF with epilogue, and the first test below expects
         * plain ALCHEMICAL to give the same type as §x.
         */
        val ALCHEMICAL: Style = Style.EMPTY.withColor(0xFEFFFF)
        val EPILOGUE: Style = Style.EMPTY.withColor(0xFDFFFF)

        /** The RenderType of each glyph that the vanilla font draws. */
        fun draw(text: String, style: Style = Style.EMPTY, mode: Font.DisplayMode = Font.DisplayMode.NORMAL): List<RenderType> =
            mutableListOf<RenderType>().also { types -> Font().drawInBatch(text, style, mode) { _, _, type -> types += type } }

        /**
         * Returns the toString of the TextRenderType that drawText picks for the preferred mode,
         * e.g. modern_text_0 for unshaded text in mode 0 or solreza_text_alchemical_see_through
         * for mode 3 with a shaded main Style.
         */
        fun modernType(text: FormattedText, style: Style = Style.EMPTY, mode: Int = 0) =
            TextLayoutProcessor().createTextLayout(text, style, 0, 0).drawText(mode).toString()

        /**
         * The composite state implements RenderTypeCompositeStateAccessor only once the mixin is
         * applied at run time, which the compiler cannot know, so the cast goes through Any. The
         * chain is render type, then composite state, then its texture shard, seen through the
         * invoker so cutoutTexture can be called.
         */
        fun texture(type: RenderType) = ((type as RenderTypeCompositeAccessor).`nostrum$getState`() as Any as RenderTypeCompositeStateAccessor)
            .`nostrum$getTextureState`() as EmptyTextureStateShardInvoker

        /**
         * Colour 1 is not one of the shader colours used in these tests; the shader is put
         * straight onto the Style through StyleShaderAccess, so even a definition the registry
         * never loaded can be attached.
         */
        fun withShader(shader: TextShaderDefinition) = Style.EMPTY.withColor(1).also { (it as StyleShaderAccess).`nostrum$setShader`(shader) }
    }

    /**
     * §x switches to the alchemical shader for A and B. §r resets, so C falls back to the vanilla
     * text type. Both shaded glyphs must share one cached type, the same one that plain ALCHEMICAL
     * gives, and that type must keep the glyph's texture.
     */
    @Test
    fun `the vanilla font draws a shaded Style with its shader over the glyph's texture`() {
        // Expected trace: A and B give solreza_text_alchemical_normal, and C gives text. The §
        // codes themselves add no glyphs, so three types come back.
        val types = draw("§xAB§rC")
        assertEquals(listOf("solreza_text_alchemical_normal", "solreza_text_alchemical_normal", "text"), types.map { it.toString() })
        assertSame(types[0], types[1])
        assertSame(types[0], draw("A", ALCHEMICAL)[0])
        assertEquals(texture(types[2]).`nostrum$cutoutTexture`(), texture(types[0]).`nostrum$cutoutTexture`())
        // See-through display mode picks the _see_through variant of the shader's type.
        assertEquals("solreza_text_epilogue_see_through", draw("A", EPILOGUE, Font.DisplayMode.SEE_THROUGH)[0].toString())
    }

    @Test
    fun `ModernUI draws with the shader of the last shaded component, else of the main Style`() {
        val text = FormattedText.composite(listOf(FormattedText.of("a", ALCHEMICAL), FormattedText.of("b", EPILOGUE), FormattedText.of("c", Style.EMPTY)))
        assertEquals("solreza_text_epilogue_normal", modernType(text))
        assertSame(ShaderRegistry.getShader("epilogue"), RenderSystem.getShader())
        assertEquals(TextLayoutProcessor.GLYPH_ATLAS, RenderSystem.getShaderTexture(0))
        // The text has no shader, so the main Style's alchemical one is used. Mode 3 maps to
        // see-through.
        assertEquals("solreza_text_alchemical_see_through", modernType(FormattedText.of("a", Style.EMPTY), ALCHEMICAL, 3))
        // In mode 1, ModernUI's own type stays even though the text is shaded.
        assertEquals("modern_text_1", modernType(text, mode = 1))
        // Layouts built from a plain string and a Style must choose shaders the same way as
        // formatted text.
        val layout = TextLayoutProcessor().createVanillaLayout("a", EPILOGUE, 0, 0)
        assertEquals("solreza_text_epilogue_normal", layout.drawText(0).toString())
    }

    @Test
    fun `a disabled shader and one never loaded keep the vanilla and ModernUI types`() {
        // This definition is never registered, so it has no loaded shader. Both draw paths must
        // then keep their unshaded types instead of failing.
        val unloaded = withShader(TextShaderDefinition("unloaded", TextShaders.GRID.location, DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP))
        assertEquals("text", draw("A", unloaded)[0].toString())
        assertEquals("modern_text_0", modernType(FormattedText.of("a", unloaded)))
        // Disabling a loaded shader must also give the unshaded types. Re-enabling it in finally
        // keeps the other tests, which share the registry, unaffected.
        ShaderRegistry.setEnabled(TextShaders.ALCHEMICAL, false)
        try {
            assertEquals("text", draw("A", ALCHEMICAL)[0].toString())
            assertEquals("modern_text_0", modernType(FormattedText.of("a", ALCHEMICAL)))
        } finally {
            ShaderRegistry.setEnabled(TextShaders.ALCHEMICAL, true)
        }
    }

    @Test
    fun `the accessors read the real fields and call the real methods`() {
        // Style.EMPTY has no font of its own, so the raw field reads null rather than a default
        // font.
        assertNull((Style.EMPTY as StyleAccessor).`nostrum$getFontRaw`())
        val font = Font()
        // After the cast, font is smart-cast, so both calls go through the accessor; the same
        // FontSet must come back each time for the same font location.
        assertSame((font as FontAccessor).`nostrum$getFontSet`(Style.DEFAULT_FONT), font.`nostrum$getFontSet`(Style.DEFAULT_FONT))
        assertNotNull((TextLayoutProcessor().createVanillaLayout("a", Style.EMPTY, 0, 0) as TextLayoutAccessor).`nostrum$getFonts`())
        // A hand-built render type, so the accessors can be checked against a state and shard
        // whose identity is known. The two false flags are the shard's blur and mipmap.
        val shard = RenderStateShard.TextureStateShard(Style.DEFAULT_FONT, false, false)
        val state = RenderType.CompositeState.builder().setTextureState(shard).createCompositeState(false)
        val type = RenderType.create("t", DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS, 256, false, false, state)
        assertSame(state, (type as RenderTypeCompositeAccessor).`nostrum$getState`())
        assertSame(shard, texture(type))
        // cutoutTexture must report the location the shard was built with, wrapped in an Optional.
        assertEquals(Optional.of(Style.DEFAULT_FONT), texture(type).`nostrum$cutoutTexture`())
    }

    @Test
    fun `the small lookups`() {
        // The tooltip context's font maps back to TOOLTIP_TEXT, while the default font belongs to
        // no context and gives null.
        assertEquals(NostrumShaderContext.TOOLTIP_TEXT, NostrumShaderContext.fromFont(NostrumShaderContext.EPILOGUE_TOOLTIP.font))
        assertNull(NostrumShaderContext.fromFont(Style.DEFAULT_FONT))
        // Texture id 7 is registered twice; the later location must win, and an id never
        // registered resolves to null.
        TextureIdResolver.register(Style.DEFAULT_FONT, 7)
        TextureIdResolver.register(TextShaders.GRID.location, 7)
        assertEquals(TextShaders.GRID.location, TextureIdResolver.resolve(7))
        assertNull(TextureIdResolver.resolve(8))
        // Twenty ticks must add exactly 1 to the time, i.e. 0.05 per tick. The tolerance absorbs
        // float rounding from twenty additions.
        val before = NostrumTick.time
        repeat(20) { NostrumTick.tick() }
        assertEquals(before + 1f, NostrumTick.time, 1e-4f)
    }
}
