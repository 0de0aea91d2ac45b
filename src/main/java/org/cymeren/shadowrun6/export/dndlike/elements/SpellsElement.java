/*
 * Builds the spells section as a five-column table: a row of centered header labels, then one row
 * for each of the character's spells with its name and rating, type, range, short duration name
 * and drain, and last the section title. get hands getSpellsTable to getMainElementTable as a
 * method reference, so the table is built when that helper calls it.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.Spell;
import de.evreza.shadowrun.SpellValue;
import de.evreza.shadowrun6.Shadowrun6Character;

/**
 * The spells with type, range, duration and drain.
 */
public class SpellsElement extends BasicElement {

	public SpellsElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getSpellsTable);
	}

	private PdfPTable getSpellsTable() {
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100);
		// Five relative widths to match the five columns; the name column takes 44 parts and the
		// four centered columns share the rest.
		setRelativeTableWidths(table, new int[]{44, 12, 16, 14, 14});
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.spell")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.type")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.range")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.duration.short")));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.drain")));
		for (SpellValue value : character.getSpells()) {
			// getModifyable gives the spell definition behind the character's value: the name and
			// rating come from the value, and type, range, duration and drain come from the
			// definition.
			Spell spell = value.getModifyable();
			table.addCell(getValueCell(value.getNameWithRating()));
			table.addCell(getCenteredValueCell(spell.getType()));
			table.addCell(getCenteredValueCell(spell.getRange()));
			table.addCell(getCenteredValueCell(spell.getDuration().getShortName()));
			table.addCell(getCenteredValueCell(String.valueOf(spell.getDrain())));
		}
		addTitleCell(table, PRINT.getString("label.spells"));
		return table;
	}

}
