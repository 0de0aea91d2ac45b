package org.cymeren.javafx;

import java.util.Map;

/**
 * Shows a named symbol in the symbol font (fonts/seguisym.ttf). A name that is not known is shown
 * as it is, so a single character can be given directly.
 */
public class SymbolIcon extends IconElement {

	private final static Map<String,String> SYMBOLS = Map.of(
			"undo"   , "\u21B6",
			"delete" , "\u2716",
			"back"   , "\u25C0",
			"forward", "\u25B6",
			"setting", "\u2699"
			);

	//-------------------------------------------------------------------
	public SymbolIcon(String name) {
		setText(SYMBOLS.getOrDefault(name, name));
		getStyleClass().add(JavaFXConstants.STYLE_SYMBOL_ICON);
	}

}
