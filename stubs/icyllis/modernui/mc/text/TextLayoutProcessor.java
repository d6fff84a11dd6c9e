// Stand-in for ModernUI's TextLayoutProcessor (no registry serves ModernUI): makes the layouts of strings
// and of formatted text, all on one glyph atlas texture.
package icyllis.modernui.mc.text;

import icyllis.modernui.graphics.text.Font;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class TextLayoutProcessor {
	public static final int GLYPH_ATLAS = 1;

	public TextLayout createVanillaLayout(String text, Style style, int resLevel, int computeFlags) {
		return new TextLayout(new Font[0], GLYPH_ATLAS);
	}

	public TextLayout createTextLayout(FormattedText text, Style style, int resLevel, int computeFlags) {
		return new TextLayout(new Font[0], GLYPH_ATLAS);
	}
}
