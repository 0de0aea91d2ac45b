/*
 * Builds the sheet's header strip as two framed boxes side by side, the character name on the left
 * and the identity data on the right. Each box comes from its own builder, is framed by
 * getMainElementTable and is then wrapped into a cell of the outer table.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun6.Shadowrun6Character;

/**
 * The character's name beside the other identity data, each value over its label.
 */
public class HeaderElement extends BasicElement {

	public HeaderElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{35, 65});
		table.addCell(getWrapperCell(getMainElementTable(this::getNameTable)));
		PdfPCell cell = getWrapperCell(getMainElementTable(this::getDataTable));
		// This padding keeps the data box's frame apart from the name box.
		cell.setPaddingLeft(4);
		table.addCell(cell);
		table.addCell(getDummyCell(2));
		return table;
	}

	private PdfPTable getNameTable() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		// A missing name prints as a blank, so the cell still gets text.
		table.addCell(getValueCell(character.getName() != null ? character.getName() : " ", boldFontLarge));
		addTitleCell(table, PRINT.getString("label.charactername"));
		return table;
	}

	/**
	 * Two rows of four: value, then label under it.
	 */
	private PdfPTable getDataTable() {
		String[][] data = {
				{"label.metatype", character.getMetatype().getName()},
				{"label.realname", character.getRealName()},
				{"label.gender", character.getGender()},
				{"label.age", String.valueOf(character.getAge())},
				{"label.size", character.getSize() + " cm"},
				{"label.weight", character.getWeight() + " kg"},
				{"label.karma", character.getKarmaFree() + " / " + character.getKarmaInvested()},
				{"label.nuyen", String.valueOf(character.getNuyen())}};
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		// Each pass writes four values and then their four labels, so each label sits under its
		// value: the pass at 0 covers metatype to age, the pass at 4 size to nuyen. The entries
		// must come in a multiple of four, or data[i] runs past the end.
		for (int row = 0; row < data.length; row += 4) {
			for (int i = row; i < row + 4; i++)
				table.addCell(getCenteredValueCell(data[i][1] != null ? data[i][1] : " "));
			for (int i = row; i < row + 4; i++)
				table.addCell(getCenteredHeaderCell(PRINT.getString(data[i][0])));
		}
		return table;
	}

}
