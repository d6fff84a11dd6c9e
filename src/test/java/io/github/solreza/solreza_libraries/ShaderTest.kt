/*
 * Checks shader loading through the host's event buses, the NostrumTime uniform each frame, and
 * the registry's rules for registering, enabling and bootstrapping. Host.start posts
 * RegisterShadersEvent once before the tests, and the tests then read and change the same
 * registry. The last test empties the registry by reflection and rebuilds it from the bootstrap,
 * so it leaves only the built-in shaders behind.
 */
package io.github.solreza.solreza_libraries

import com.mojang.blaze3d.vertex.DefaultVertexFormat
import host.Host
import io.github.solreza.solreza_libraries.textfx.shader.register.ShaderBootstrap
import io.github.solreza.solreza_libraries.textfx.shader.register.ShaderRegistry
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaders
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.resources.ResourceLocation
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test

/** Jobs 4, 5 and 8: loading the shaders through the host's buses, their time, and the registry's rules. */
class ShaderTest {
    companion object {
        /**
         * The built-in shader ids, in the order that ShaderRegistry.all is expected to return
         * them.
         */
        val IDS = listOf("alchemical", "crazy", "epilogue", "epilogue_move", "grid")

        @BeforeAll
        @JvmStatic
        fun start() = Host.start()

        fun location(path: String) = ResourceLocation.fromNamespaceAndPath("solreza_libraries", path)

        /**
         * Reads the first float of the NostrumTime uniform; !! fails the test if that shader never
         * loaded.
         */
        fun time(id: String) = ShaderRegistry.getShader(id)!!.safeGetUniform("NostrumTime").values[0]
    }

    @Test
    fun `RegisterShadersEvent loads and enables every built-in shader`() {
        assertEquals(IDS, ShaderRegistry.all().map { it.id })
        for (id in IDS) {
            assertTrue(ShaderRegistry.isEnabled(id))
            // Looking a shader up by id and by its definition must give the same instance.
            assertSame(ShaderRegistry.getShader(id), ShaderRegistry.getShader(ShaderRegistry.get(id)!!))
        }
    }

    @Test
    fun `a frame with a level sets NostrumTime and one without leaves it`() {
        // Expected value: game time 100 plus partial tick 0.5, divided by 20, is 5.025 for every
        // shader. This matches the 20 ticks per unit that DrawingTest expects of NostrumTick.
        Host.renderFrame(ClientLevel(100), 0.5f)
        assertEquals(List(5) { 5.025f }, IDS.map(::time))
        // A frame without a level must leave the last time untouched instead of resetting it.
        Host.renderFrame(null, 0.9f)
        assertEquals(List(5) { 5.025f }, IDS.map(::time))
    }

    @Test
    fun `register refuses a repeated id and a definition without location or vertex format`() {
        // Registering an id that already exists is a state error. A definition missing its
        // location or its vertex format is an argument error.
        assertThrows(IllegalStateException::class.java) {
            ShaderRegistry.register("alchemical") { location(location("other")); vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP) }
        }
        assertThrows(IllegalArgumentException::class.java) {
            ShaderRegistry.register("no_location") { vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP) }
        }
        assertThrows(IllegalArgumentException::class.java) { ShaderRegistry.register("no_format") { location(location("grid")) } }
        // Failed registrations must add nothing to the registry.
        assertEquals(IDS, ShaderRegistry.all().map { it.id })
    }

    @Test
    fun `setEnabled switches a loaded shader and ignores one never loaded`() {
        // This definition is never loaded, so enabling it is ignored and it still reports
        // disabled.
        val unloaded = TextShaderDefinition("unloaded", location("unloaded"), DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP)
        ShaderRegistry.setEnabled(unloaded, true)
        assertFalse(ShaderRegistry.isEnabled(unloaded))
        ShaderRegistry.setEnabled(TextShaders.GRID, false)
        assertFalse(ShaderRegistry.isEnabled("grid"))
        // Re-enabled so that later tests see grid enabled again.
        ShaderRegistry.setEnabled(TextShaders.GRID, true)
        assertTrue(ShaderRegistry.isEnabled("grid"))
    }

    @Test
    fun `the built-in shaders register once whichever is reached first, and getByFont takes the earliest`() {
        // The registry is reached first, then the bootstrap is called again. The built-in shaders
        // must not be registered a second time.
        ShaderRegistry.all()
        ShaderBootstrap.ensureInitialized()
        // same_font uses alchemical's font location. getByFont must still return alchemical, the
        // earlier registration.
        ShaderRegistry.register("same_font") {
            location(location("alchemical")); vertexFormat(DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP); font(location("alchemical"))
        }
        assertEquals("alchemical", ShaderRegistry.getByFont(location("alchemical"))!!.id)
        // Back to a registry that nothing has reached yet, then the bootstrap first.
        ShaderBootstrap::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        (ShaderRegistry::class.java.getDeclaredField("definitions").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        // With the flag reset and the definitions cleared, the bootstrap is reached first this
        // time and must register the same built-in ids. same_font is gone because the clear
        // removed it.
        ShaderBootstrap.ensureInitialized()
        assertEquals(IDS, ShaderRegistry.all().map { it.id })
    }
}
