/*
 * Connects client startup and each rendered frame to the shader registry: during shader
 * registration it passes the event to DefaultShaders and prints the state of the "alchemical"
 * shader, and before every frame it feeds the current game time, in seconds, to ShaderRegistry.
 */
package io.github.solreza.solreza_libraries.client

import io.github.solreza.solreza_libraries.textfx.shader.register.DefaultShaders
import io.github.solreza.solreza_libraries.textfx.shader.register.ShaderRegistry
import net.minecraft.client.Minecraft
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.RegisterShadersEvent
import net.neoforged.neoforge.client.event.RenderFrameEvent

@EventBusSubscriber(value = [Dist.CLIENT], bus = EventBusSubscriber.Bus.MOD, modid = "solreza_libraries")
object NostrumClientEvents {

    @SubscribeEvent
    @JvmStatic
    fun registerShaders(event: RegisterShadersEvent) {
        DefaultShaders.registerShaders(event)
        // These lookups run after DefaultShaders.registerShaders, so the printout reflects what
        // that call left in the registry.
        println("[NOSTRUM] loaded shader = ${ShaderRegistry.getShader("alchemical")}")
        println("[NOSTRUM] enabled = ${ShaderRegistry.isEnabled("alchemical")}")
    }
}

/**
 * RenderFrameEvent is posted on the game bus; the mod bus takes only IModBusEvent events.
 */
@EventBusSubscriber(value = [Dist.CLIENT], bus = EventBusSubscriber.Bus.GAME, modid = "solreza_libraries")
object NostrumClientGameEvents {

    @SubscribeEvent
    @JvmStatic
    fun onRenderTick(event: RenderFrameEvent.Pre) {
        val mc = Minecraft.getInstance()
        // With no level loaded, the time update is skipped and the registry keeps its last value.
        val level = mc.level ?: return
        // Game time in seconds, including the partial tick
        val time = (level.gameTime + mc.timer.getGameTimeDeltaPartialTick(false)) / 20f
        // Example: gameTime 200 with partial tick 0.5 gives 200.5 / 20 = 10.025 seconds.
        ShaderRegistry.updateTime(time)
    }
}
