package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;

/**
 * The physical and the stun condition monitor side by side, a box for each point, three to a row
 * as each third box adds a wound modifier.
 */
public class MonitorsElement extends BasicElement {

	public MonitorsElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{48, 4, 48});
		table.addCell(getWrapperCell(getMainElementTable(() -> getMonitorTable(ShadowrunAttribute.PHYSICAL_MONITOR))));
		table.addCell(getDummyCell(1));
		table.addCell(getWrapperCell(getMainElementTable(() -> getMonitorTable(ShadowrunAttribute.STUN_MONITOR))));
		return table;
	}

	private PdfPTable getMonitorTable(ShadowrunAttribute monitor) {
		int boxes = character.getAttribute(monitor).getModifiedValue();
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		for (int i = 0; i < boxes; i++)
			table.addCell(getBoxCell());
		for (int i = boxes; i % 3 != 0; i++)
			table.addCell(getDummyCell(1));
		PdfPCell cell = getCenteredValueCell(String.valueOf(boxes));
		cell.setColspan(3);
		table.addCell(cell);
		addTitleCell(table, monitor.getName());
		return table;
	}

}
