// Stand-in for ModernUI's TextRenderType (no registry serves ModernUI): its text type over a glyph texture,
// one per texture and mode; its set-up binds the texture and no shader of ModernUI's, which is not here.
package icyllis.modernui.mc.text;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderType;

public class TextRenderType extends RenderType {
	private static final Map<List<Integer>, TextRenderType> TYPES = new HashMap<>();

	private TextRenderType(String name, int bufferSize, Runnable setupState, Runnable clearState) {
		super(name, DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS, bufferSize, false, true,
			setupState, clearState);
	}

	public static TextRenderType getOrCreate(int texture, int mode) {
		return TYPES.computeIfAbsent(List.of(texture, mode), key -> new TextRenderType("modern_text_" + mode, 256,
			() -> {
				RenderSystem.setShader(() -> null);
				RenderSystem.setShaderTexture(0, texture);
			}, () -> {}));
	}
}
