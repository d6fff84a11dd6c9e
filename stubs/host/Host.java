// Part of the stand-in host (NeoForge's loader and Minecraft are served by no registry): does the loader's part
// for the mod, as NeoForge does on the client: registers its client @EventBusSubscriber classes on the mod bus or
// the game bus, posts RegisterShadersEvent and runs the callbacks handed to registerShader, and posts
// RenderFrameEvent.Pre. Its main draws a text through the vanilla Font and through ModernUI, and prints what drew
// each part.
package host;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Stream;

import com.mojang.blaze3d.systems.RenderSystem;

import icyllis.modernui.mc.text.TextLayoutProcessor;

import io.github.solreza.solreza_libraries.mixinitf.StyleShaderAccess;
import io.github.solreza.solreza_libraries.textfx.shader.register.ShaderRegistry;
import io.github.solreza.solreza_libraries.textfx.shader.register.TextShaderDefinition;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.RenderFrameEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;

public final class Host {
	public static final String MOD_ID = "solreza_libraries";
	/** Built as NeoForge builds a mod's bus: it takes only IModBusEvent events. */
	public static final IEventBus MOD_BUS = BusBuilder.builder().markerType(IModBusEvent.class).build();
	public static final IEventBus GAME_BUS = BusBuilder.builder().build();
	private static boolean started;

	private Host() {
	}

	/** Registers the mod's subscribers and loads its shaders; later calls do nothing. */
	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		started = true;
		// The game initialises ChatFormatting while it boots, before any Style is made.
		ChatFormatting.values();
		for (Class<?> subscriber : findSubscribers()) {
			boolean modBus = subscriber.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD;
			(modBus ? MOD_BUS : GAME_BUS).register(subscriber);
		}
		List<Map.Entry<ShaderInstance, Consumer<ShaderInstance>>> shaders = new ArrayList<>();
		MOD_BUS.post(new RegisterShadersEvent(Host::openAsset, shaders));
		shaders.forEach(shader -> shader.getValue().accept(shader.getKey()));
	}

	/** Reads the mods' assets from the class path, as the game's resource manager reads them from mod jars. */
	private static InputStream openAsset(ResourceLocation location) throws IOException {
		String path = "assets/" + location.getNamespace() + "/" + location.getPath();
		InputStream in = ClassLoader.getSystemResourceAsStream(path);
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		return in;
	}

	/** Scans the mod's class files as the loader does, loading only the classes that carry the annotation. */
	private static List<Class<?>> findSubscribers() throws Exception {
		URI toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml").toURI();
		if (toml.getScheme().equals("jar")) {
			FileSystems.newFileSystem(toml, Map.of());
		}
		String annotation = Type.getDescriptor(EventBusSubscriber.class);
		List<Class<?>> subscribers = new ArrayList<>();
		try (Stream<Path> files = Files.walk(Path.of(toml).getParent().getParent())) {
			for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
				ClassNode node = new ClassNode();
				new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
				if (node.visibleAnnotations != null && node.visibleAnnotations.stream().anyMatch(a -> a.desc.equals(annotation))) {
					Class<?> type = Class.forName(node.name.replace('/', '.'));
					EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
					if (subscriber.modid().equals(MOD_ID) && List.of(subscriber.value()).contains(Dist.CLIENT)) {
						subscribers.add(type);
					}
				}
			}
		}
		return subscribers;
	}

	/** Puts the level (null for none) and the partial tick into Minecraft and posts the frame event. */
	public static void renderFrame(ClientLevel level, float partialTick) {
		Minecraft.getInstance().level = level;
		Minecraft.getInstance().getTimer().setPartialTick(partialTick);
		GAME_BUS.post(new RenderFrameEvent.Pre());
	}

	/** Arguments: the text to draw (§ codes in it), the game time and the partial tick. */
	public static void main(String[] args) throws Exception {
		start();
		renderFrame(new ClientLevel(Long.parseLong(args[1])), Float.parseFloat(args[2]));
		for (TextShaderDefinition definition : ShaderRegistry.INSTANCE.all()) {
			ShaderInstance shader = ShaderRegistry.INSTANCE.getShader(definition);
			if (shader != null) {
				System.out.println(definition.getId() + ": NostrumTime = " + shader.safeGetUniform("NostrumTime").getValues()[0]);
			}
		}
		List<Style> runStyles = new ArrayList<>();
		List<StringBuilder> runTexts = new ArrayList<>();
		new Font().drawInBatch(args[0], Style.EMPTY, Font.DisplayMode.NORMAL, (codePoint, style, renderType) -> {
			System.out.println("'" + Character.toString(codePoint) + "' shader=" + shaderId(style) + " type=" + renderType);
			if (runStyles.isEmpty() || runStyles.get(runStyles.size() - 1) != style) {
				runStyles.add(style);
				runTexts.add(new StringBuilder());
			}
			runTexts.get(runTexts.size() - 1).appendCodePoint(codePoint);
		});
		List<FormattedText> runs = new ArrayList<>();
		for (int i = 0; i < runStyles.size(); i++) {
			runs.add(FormattedText.of(runTexts.get(i).toString(), runStyles.get(i)));
		}
		var type = new TextLayoutProcessor().createTextLayout(FormattedText.composite(runs), Style.EMPTY, 0, 0).drawText(0);
		System.out.println("ModernUI: type=" + type + " shader=" + RenderSystem.getShader() + " texture=" + RenderSystem.getShaderTexture(0));
	}

	private static String shaderId(Style style) {
		TextShaderDefinition shader = ((StyleShaderAccess) style).nostrum$getShader();
		return shader == null ? "none" : shader.getId();
	}
}
