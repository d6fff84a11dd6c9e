/*
 * Hands each text shader definition to the shader registration event as a new ShaderInstance, and
 * passes every instance the event loads back to ShaderRegistry.
 */
package io.github.solreza.solreza_libraries.textfx.shader.register

import net.minecraft.client.renderer.ShaderInstance
import net.neoforged.neoforge.client.event.RegisterShadersEvent

object DefaultShaders {

    fun registerShaders(event: RegisterShadersEvent) {

        // Calling all() runs the bootstrap first, so the built-in definitions are already present
        // when this loop starts.
        for (def in ShaderRegistry.all()) {

            println("[NOSTRUM] Registering shader: ${def.id}")

            event.registerShader(
                ShaderInstance(
                    event.resourceProvider,
                    def.location,
                    def.vertexFormat
                )
            ) { shader ->

                println("[NOSTRUM] Loaded shader: ${def.id}")

                // Storing the instance here is what enables the definition in ShaderRegistry.
                ShaderRegistry.load(def, shader)
            }
        }
    }
}
