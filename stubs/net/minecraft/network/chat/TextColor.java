// Stand-in for Minecraft's TextColor (no registry serves Minecraft): an RGB text color.
package net.minecraft.network.chat;

public final class TextColor {
	private final int value;

	private TextColor(int value) {
		this.value = value;
	}

	public static TextColor fromRgb(int rgb) {
		return new TextColor(rgb & 0xFFFFFF);
	}

	public int getValue() {
		return value;
	}
}
