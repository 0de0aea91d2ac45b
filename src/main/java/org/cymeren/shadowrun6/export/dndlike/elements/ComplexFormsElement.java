/*
 * Builds the framed complex forms box. Under a header row, each complex form gets a row with its
 * name, the short name of its duration and its fading value, and the title comes last.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ComplexFormValue;
import de.evreza.shadowrun6.Shadowrun6Character;

/**
 * The complex forms with duration and fading.
 */
public class ComplexFormsElement extends BasicElement {

	public ComplexFormsElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getComplexFormsTable);
	}

	private PdfPTable getComplexFormsTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		// The name takes 64 percent of the width, and the two short centered columns split the
		// rest equally.
		setRelativeTableWidths(table, new int[]{64, 18, 18});
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.complexform")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.duration.short")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.fading.short")));
		for (ComplexFormValue form : character.getComplexForms()) {
			table.addCell(getValueCell(form.getNameWithRating()));
			// Duration and fading are both read through getModifyable, while the name column uses
			// the value's getNameWithRating.
			table.addCell(getCenteredValueCell(form.getModifyable().getDuration().getShortName()));
			table.addCell(getCenteredValueCell(String.valueOf(form.getModifyable().getFading())));
		}
		addTitleCell(table, PRINT.getString("label.complexforms"));
		return table;
	}

}
