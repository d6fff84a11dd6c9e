// Stand-in for ModernUI's TextLayout (no registry serves ModernUI, and there is no GPU): laid-out text on a
// glyph texture; drawing sets up the text type for the mode asked, draws and clears it.
package icyllis.modernui.mc.text;

import icyllis.modernui.graphics.text.Font;

public class TextLayout {
	private final Font[] mFonts;
	private final int mTexture;

	TextLayout(Font[] fonts, int texture) {
		mFonts = fonts;
		mTexture = texture;
	}

	/** Returns the type that drew the text. */
	public TextRenderType drawText(int preferredMode) {
		TextRenderType type = TextRenderType.getOrCreate(mTexture, preferredMode);
		type.setupRenderState();
		type.clearRenderState();
		return type;
	}
}
