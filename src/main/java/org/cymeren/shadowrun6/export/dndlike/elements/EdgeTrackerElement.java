package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;

/**
 * A box to tick for each point of the character's edge, beside its value.
 */
public class EdgeTrackerElement extends BasicElement {

	/** Nobody holds more edge points at a time. */
	private static final int MAX_EDGE = 7;

	public EdgeTrackerElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getTrackerTable);
	}

	private PdfPTable getTrackerTable() {
		int edge = character.getAttribute(ShadowrunAttribute.EDGE).getModifiedValue();
		PdfPTable table = new PdfPTable(MAX_EDGE + 1);
		table.setWidthPercentage(100);
		table.addCell(getCenteredValueCell(String.valueOf(edge)));
		for (int i = 0; i < MAX_EDGE; i++)
			table.addCell(i < edge ? getBoxCell() : getDummyCell(1));
		addTitleCell(table, PRINT.getString("label.edge"));
		return table;
	}

}
