/*
 * Holds static lookup tables that tie registered ChatFormatting constants to their
 * AbstractChatFormatting definitions. register fills all three maps at once; the getters are plain
 * map reads that return null for anything never registered. There is no removal, and a repeated
 * key overwrites the earlier entry.
 */
package io.github.solreza.solreza_libraries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public final class ChatFormattingRegistry {

	private static final Map<ChatFormatting, AbstractChatFormatting> BY_FORMAT = new HashMap<>();
	/**
	 * Keyed by the constant's own getChar(), not definition.getCode(); the two agree when the
	 * constant was built from the definition's code, as ChatFormattingMixin does.
	 */
	private static final Map<Character, ChatFormatting> BY_CODE = new HashMap<>();
	/**
	 * Keyed by RGB value, so any style color equal to a registered one, e.g. 0xFEFFFF, maps to
	 * that definition; two definitions with one color leave only the later.
	 */
	private static final Map<Integer, AbstractChatFormatting> BY_COLOR = new HashMap<>();

	private ChatFormattingRegistry() {
	}

	public static void register(AbstractChatFormatting definition,
			ChatFormatting chatFormatting) {
		BY_FORMAT.put(chatFormatting, definition);
		BY_CODE.put(chatFormatting.getChar(), chatFormatting);
		BY_COLOR.put(definition.getColor(), definition);
		System.out.println("[NOSTRUM] REGISTER: " + definition.getName() +
			" id=" + definition.getId() +
			" code=" + definition.getCode() +
			" formatting=" + chatFormatting.getName() +
			" identity=" + System.identityHashCode(chatFormatting));
	}

	public static AbstractChatFormatting get(ChatFormatting formatting) {
		return BY_FORMAT.get(formatting);
	}

	public static AbstractChatFormatting getByColor(int color) {
		return BY_COLOR.get(color);
	}

	public static ChatFormatting getByCode(char code) {
		return BY_CODE.get(code);
	}
}
