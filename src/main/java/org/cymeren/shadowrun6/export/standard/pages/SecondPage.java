/*
 * Builds the second page as a three-column table. Bodyware from BodytechElement fills the left 49
 * parts, then a 2-part gap, then armor and defensive pools from ArmorAndPoolsElement in the right
 * 49 parts.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.ArmorAndPoolsElement;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.elements.BodytechElement;

/**
 * Second page: bodyware beside armor and defensive pools.
 */
public class SecondPage extends BasicElement {

	//--------------------------------------------------------------------
	public SecondPage(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	public Element getPage() {
		return get();
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{49, 2, 49});

		// The three cells fill exactly one row. Each element builds its own table from the same
		// scheme and character.
		table.addCell(getWrapperCell(new BodytechElement(scheme, character).get()));
		table.addCell(getDummyCell(1));
		table.addCell(getWrapperCell(new ArmorAndPoolsElement(scheme, character).get()));
		return table;
	}

}
