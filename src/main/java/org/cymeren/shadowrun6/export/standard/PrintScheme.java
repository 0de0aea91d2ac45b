package org.cymeren.shadowrun6.export.standard;

/**
 * Tells the elements whether the character's values are printed, or only an empty form to fill in
 * by hand.
 */
public class PrintScheme {

	private final boolean printValues;

	//---------------------------------------------------------
	public PrintScheme(boolean printValues) {
		this.printValues = printValues;
	}

	//---------------------------------------------------------
	public boolean isPrintingValues() {
		return printValues;
	}

}
