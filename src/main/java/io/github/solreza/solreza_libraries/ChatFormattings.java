/*
 * Declares the five shader-backed color entries and lists them for registration. Each has a
 * distinct code and a color stepping down by 0x010000 from 0xFEFFFF, which keeps the color-keyed
 * registry lookup one-to-one.
 */
package io.github.solreza.solreza_libraries;

import java.util.List;

public final class ChatFormattings {

	public static final AbstractChatFormatting ALCHEMICAL = new AbstractChatFormatting(
		"ALCHEMICAL",
		"alchemical",
		'x',
		false,
		0xFEFFFF,
		"alchemical"
	);

	public static final AbstractChatFormatting EPILOGUE = new AbstractChatFormatting(
		"EPILOGUE",
		"epilogue",
		'y',
		false,
		0xFDFFFF,
		"epilogue"
	);

	public static final AbstractChatFormatting CRAZY = new AbstractChatFormatting(
		"CRAZY",
		"crazy",
		'z',
		false,
		0xFCFFFF,
		"crazy"
	);

	public static final AbstractChatFormatting GRID = new AbstractChatFormatting(
		"GRID",
		"grid",
		'~',
		false,
		0xFBFFFF,
		"grid"
	);

	public static final AbstractChatFormatting EPILOGUE_MOVE = new AbstractChatFormatting(
		"EPILOGUE_MOVE",
		"epilogue_move",
		';',
		false,
		0xFAFFFF,
		"epilogue_move"
	);

	private ChatFormattings() {
	}

	/**
	 * The order here is the order ChatFormattingMixin appends constants, so it fixes their
	 * ordinals and color ids.
	 */
	public static List<AbstractChatFormatting> all() {
		return List.of(
			ALCHEMICAL,
			EPILOGUE,
			CRAZY,
			GRID,
			EPILOGUE_MOVE
		);
	}
}
