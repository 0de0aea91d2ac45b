/*
 * Builds the magic page as a one-column table: a spells section under its title, an empty spacer
 * row, then the adept powers from AdeptPowersElement. The spells table is filled from the
 * character's spell values and padded with blank rows, so a short or empty list still leaves room
 * to write entries by hand.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.Spell;
import de.evreza.shadowrun.SpellValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.AdeptPowersElement;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * Magic page: the spells, then the adept powers.
 */
public class MagicPage extends BasicElement {

	//--------------------------------------------------------------------
	public MagicPage(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	public Element getPage() {
		return get();
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);

		// The spells table is added through addTableHeader with its title. The adept powers
		// section is added as a plain wrapped element after the spacer.
		addTableHeader(table, PRINT.getString("label.spells"), getSpellsTable());
		table.addCell(getDummyCell(1));
		table.addCell(getWrapperCell(new AdeptPowersElement(scheme, character).get()));
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * Name, category, type, range, duration, drain and page of each spell, at least 12 rows.
	 */
	private PdfPTable getSpellsTable() {
		PdfPTable table = new PdfPTable(7);
		table.setWidthPercentage(100);
		// Seven relative widths, one per column; the spell name takes 34 of the 100 parts.
		setRelativeTableWidths(table, new int[]{34, 14, 8, 12, 10, 8, 14});

		// The first and last heading cells use the bordered label style and the five between use
		// the BC style, matching the value rows below.
		table.addCell(getBorderedLabelCell(PRINT.getString("label.spell")));
		table.addCell(getBCLabelCell(PRINT.getString("label.category")));
		table.addCell(getBCLabelCell(PRINT.getString("label.type")));
		table.addCell(getBCLabelCell(PRINT.getString("label.range")));
		table.addCell(getBCLabelCell(PRINT.getString("label.duration")));
		table.addCell(getBCLabelCell(PRINT.getString("label.drain")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));

		List<SpellValue> spells = character.getSpells();
		for (SpellValue spellValue : spells) {
			// getModifyable gives the spell definition, which holds category, type, range,
			// duration and drain. The name with rating comes from the character's value.
			Spell spell = spellValue.getModifyable();
			table.addCell(getBorderedValueCell(spellValue.getNameWithRating()));
			table.addCell(getBCValueCell(spell.getCategory()));
			table.addCell(getBCValueCell(spell.getType()));
			table.addCell(getBCValueCell(spell.getRange()));
			// Duration is printed by its short name to fit the 10-part column.
			table.addCell(getBCValueCell(spell.getDuration().getShortName()));
			table.addCell(getBCValueCell(String.valueOf(spell.getDrain())));
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(spell.getPageReferences())));
		}
		// Padding starts at the number of spells: 5 spells add 7 blank rows, and 12 or more add
		// none. Each blank row is one cell spanning all 7 columns.
		for (int i = spells.size(); i < 12; i++) {
			table.addCell(getBorderedValueCell(" ", 7));
		}
		addLastRow(table);
		return table;
	}

}
