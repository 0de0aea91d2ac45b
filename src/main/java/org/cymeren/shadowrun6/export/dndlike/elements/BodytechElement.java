/*
 * Builds the framed bodyware box of the D&D-like sheet. get hands the table builder to
 * getMainElementTable, which wraps the result in a rounded frame. The rows are a header, then one
 * row per cyberware or bioware item with its essence cost, then the character's remaining essence,
 * and the box title last.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

/**
 * The cyberware and bioware with their essence cost, then the essence left.
 */
public class BodytechElement extends BasicElement {

	public BodytechElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getBodytechTable);
	}

	private PdfPTable getBodytechTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{80, 20});
		table.addCell(getCenteredHeaderCell(" "));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.essence")));
		for (CarriedItem<ItemTemplate> item : character.getCarriedItems(ItemType.bodytechTypes())) {
			table.addCell(getValueCell(item.getNameWithRating()));
			// An item without an essence cost prints "-" and its float value is never read.
			table.addCell(getCenteredValueCell(item.hasAttribute(SR6ItemAttribute.ESSENCECOST)
					? String.valueOf(item.getAsFloat(SR6ItemAttribute.ESSENCECOST).getModifiedValue()) : "-"));
		}
		table.addCell(getLabelCell(ShadowrunAttribute.ESSENCE.getName(), labelFont));
		// Dividing by the float 1000f rather than the int 1000 keeps the fraction: a stored 5200
		// prints as 5.2, where integer division would give 5.
		table.addCell(getCenteredValueCell(String.valueOf(character.getAttribute(ShadowrunAttribute.ESSENCE).getModifiedValue() / 1000f)));
		addTitleCell(table, PRINT.getString("label.bodywares"));
		return table;
	}

}
