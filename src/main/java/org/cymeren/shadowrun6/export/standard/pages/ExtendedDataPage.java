/*
 * Builds the extended data page as one PDF table. When the character has a drake body form, the
 * whole page is the table that OtherBodyFormElement produces. Otherwise it is a one-column table
 * holding a single bordered note under the other-body-form title.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.BodyType;
import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;
import org.cymeren.shadowrun6.export.standard.elements.OtherBodyFormElement;

/**
 * Extended data page: the character's other body form, or a note that there is none.
 */
public class ExtendedDataPage extends BasicElement {

	//--------------------------------------------------------------------
	public ExtendedDataPage(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	public Element getPage() {
		return get();
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		// Only the drake body type is checked here. Any non-null form hands the whole page to
		// OtherBodyFormElement, and no title is added by this class.
		if (character.getBodyForm(BodyType.DRAKE) != null)
			return new OtherBodyFormElement(scheme, character).get();

		PdfPTable content = new PdfPTable(1);
		content.setWidthPercentage(100);
		content.addCell(getBorderedLabelCell(PRINT.getString("label.otherbodyform.none"), normalFont));
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// The note table goes in as the content of the header call, so the page still carries the
		// other-body-form title when there is no form to show.
		addTableHeader(table, PRINT.getString("label.otherbodyform"), content);
		return table;
	}

}
