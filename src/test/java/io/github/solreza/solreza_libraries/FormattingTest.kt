/*
 * Checks the custom § formatting codes and the shaders that Styles get from them and from certain
 * colours. The shader is read by casting a Style to StyleShaderAccess. Host.start runs once before
 * the tests so the mod is set up as the game would set it up.
 */
package io.github.solreza.solreza_libraries

import host.Host
import io.github.solreza.solreza_libraries.mixinitf.StyleShaderAccess
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Style
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

/** Jobs 1-3: the codes that ChatFormattingMixin appends, and the shader that StyleMixin gives a Style. */
class FormattingTest {
    companion object {
        @BeforeAll
        @JvmStatic
        fun start() = Host.start()

        /**
         * Gives null when the Style carries no shader.
         */
        fun shaderOf(style: Style) = (style as StyleShaderAccess).`nostrum$getShader`()?.id

        /**
         * Throws on a code with no formatting, so it is only used for codes that must exist. The
         * unknown code 'q' is checked directly instead.
         */
        fun code(c: Char) = ChatFormatting.getByCode(c)!!
    }

    @Test
    fun `custom codes follow the vanilla constants and vanilla codes stay vanilla`() {
        // The five custom codes must sit right after the 22 vanilla constants, at ordinals 22..26
        // with ids 16..20, in the same order that ChatFormattings.all lists them.
        val custom = "xyz~;".map(::code)
        assertEquals(ChatFormattings.all().map { it.name }, custom.map { it.name })
        assertEquals((22..26).toList(), custom.map { it.ordinal })
        assertEquals((16..20).toList(), custom.map { it.id })
        assertEquals(custom, ChatFormatting.values().drop(22))
        assertSame(ChatFormattings.GRID, ChatFormattingRegistry.get(code('~')))
        assertSame(ChatFormatting.GREEN, code('a'))
        assertNull(ChatFormatting.getByCode('q'))
    }

    @Test
    fun `a custom formatting gives a Style its colour and shader`() {
        // The modern and the legacy way of applying a format must give the same colour and shader.
        for (style in listOf(Style.EMPTY.applyFormat(code('x')), Style.EMPTY.applyLegacyFormat(code('x')))) {
            assertEquals(0xFEFFFF, style.color!!.value)
            assertEquals("alchemical", shaderOf(style))
        }
        // The later custom code replaces the earlier one's colour and shader: y's 0xFDFFFF and
        // epilogue win over x. BOLD, a vanilla format, is kept alongside.
        val both = Style.EMPTY.applyFormats(ChatFormatting.BOLD, code('x'), code('y'))
        assertEquals(0xFDFFFF, both.color!!.value)
        assertEquals("epilogue", shaderOf(both))
        assertTrue(both.isBold)
    }

    @Test
    fun `vanilla formattings keep the vanilla path`() {
        val style = Style.EMPTY.applyFormats(ChatFormatting.BOLD, ChatFormatting.RED)
        assertTrue(style.isBold)
        assertEquals(0xFF5555, style.color!!.value)
        assertNull(shaderOf(style))
        // A vanilla colour applied after a custom one must clear the shader along with replacing
        // the colour.
        assertNull(shaderOf(Style.EMPTY.applyFormat(code('x')).applyLegacyFormat(ChatFormatting.RED)))
    }

    @Test
    fun `a registered colour carries its shader and another colour none`() {
        // The colour alone chooses the shader: 0xFCFFFF is registered for crazy, while 0xFEFFFE,
        // one off from alchemical's colour, gets none.
        assertEquals("crazy", shaderOf(Style.EMPTY.withColor(0xFCFFFF)))
        assertNull(shaderOf(Style.EMPTY.withColor(0xFEFFFE)))
    }
}
