package org.cymeren.shadowrun6.export.standard;

import fakeawt.Color;

import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;

/**
 * One choice of the colour scheme option.
 */
public class ColorSchemeOption {

	private final ColorScheme color;

	//---------------------------------------------------------
	public ColorSchemeOption(ColorScheme color) {
		this.color = color;
	}

	//---------------------------------------------------------
	public ColorScheme getColor() {
		return color;
	}

	//---------------------------------------------------------
	/**
	 * Reads a colour written as hex digits, e.g. "#3A5F9C" or "3A5F9C". Anything else gives null.
	 */
	public static Color parseColor(String text) {
		if (text==null)
			return null;
		try {
			int rgb = Integer.parseInt(text.trim().replace("#", ""), 16);
			return new Color((rgb>>16)&255, (rgb>>8)&255, rgb&255);
		} catch (NumberFormatException e) {
			return null;
		}
	}

}
