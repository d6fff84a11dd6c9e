// Stand-in for Minecraft's ShaderInstance (no registry serves Minecraft, and there is no GPU): it reads the
// shader's JSON and the programs it names through the resource provider, failing as the real one does when
// one is missing, and keeps the uniforms that the JSON declares. Nothing is compiled.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.shaders.Uniform;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance {
	private final String name;
	private final Map<String, Uniform> uniforms = new HashMap<>();

	public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat format) throws IOException {
		this.name = location.toString();
		JsonObject json;
		try (Reader reader = new InputStreamReader(provider.open(core(location.getNamespace(), location.getPath(), ".json")), StandardCharsets.UTF_8)) {
			json = new JsonParser().parse(reader).getAsJsonObject();
		}
		for (String[] program : new String[][] {{"vertex", ".vsh"}, {"fragment", ".fsh"}}) {
			String[] id = json.get(program[0]).getAsString().split(":", 2);
			provider.open(id.length == 2 ? core(id[0], id[1], program[1]) : core("minecraft", id[0], program[1])).close();
		}
		for (JsonElement element : json.getAsJsonArray("uniforms")) {
			JsonObject uniform = element.getAsJsonObject();
			JsonArray values = uniform.getAsJsonArray("values");
			float[] floats = new float[values.size()];
			for (int i = 0; i < floats.length; i++) {
				floats[i] = values.get(i).getAsFloat();
			}
			uniforms.put(uniform.get("name").getAsString(), new Uniform(floats));
		}
	}

	private static ResourceLocation core(String namespace, String path, String extension) {
		return ResourceLocation.fromNamespaceAndPath(namespace, "shaders/core/" + path + extension);
	}

	/** The uniform that the JSON declares under this name, or null. */
	public Uniform safeGetUniform(String name) {
		return uniforms.get(name);
	}

	@Override
	public String toString() {
		return "ShaderInstance[" + name + "]";
	}
}
