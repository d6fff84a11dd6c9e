// Stand-in for Minecraft's FormattedText (no registry serves Minecraft): styled runs of text.
package net.minecraft.network.chat;

import java.util.List;
import java.util.Optional;

public interface FormattedText {

	<T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

	static FormattedText of(String text, Style style) {
		return new FormattedText() {
			@Override
			public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
				return consumer.accept(style, text);
			}
		};
	}

	/** Visits each part in order and stops at the first one that returns a value. */
	static FormattedText composite(List<? extends FormattedText> parts) {
		return new FormattedText() {
			@Override
			public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style) {
				for (FormattedText part : parts) {
					Optional<T> result = part.visit(consumer, style);
					if (result.isPresent()) {
						return result;
					}
				}
				return Optional.empty();
			}
		};
	}

	interface StyledContentConsumer<T> {
		Optional<T> accept(Style style, String text);
	}
}
