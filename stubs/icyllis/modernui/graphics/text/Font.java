// Stand-in for ModernUI's Font (no registry serves ModernUI): a font that a text layout uses.
package icyllis.modernui.graphics.text;

public interface Font {
}
