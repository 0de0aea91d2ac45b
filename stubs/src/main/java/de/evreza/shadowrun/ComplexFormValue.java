// Stand-in for the rules model's complex form a character knows.
package de.evreza.shadowrun;

import de.evreza.genericrpg.data.DataItemValue;

public class ComplexFormValue extends DataItemValue<ComplexForm> {

	public ComplexFormValue(ComplexForm form) {
		super(form, 0);
	}

}
