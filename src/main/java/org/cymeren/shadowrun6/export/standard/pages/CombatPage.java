/*
 * Lays out the combat page as a three-column table. The weapons section spans the full width, and
 * a blank spacer row follows it. The armor and pools element then fills the left column, and a
 * blank cell over the two other columns finishes that row. The weapons section is a titled
 * four-column list of every carried close combat weapon and firearm, padded with blank rows to at
 * least ten.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.ArmorAndPoolsElement;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * Combat page: the character's weapons, then armor and defensive pools.
 */
public class CombatPage extends BasicElement {

	//--------------------------------------------------------------------
	public CombatPage(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	public Element getPage() {
		// Returns the table from get, typed as an iText Element.
		return get();
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		// The narrow middle column of 2 parts is the gap between the two halves of the page.
		setRelativeTableWidths(table, new int[]{49, 2, 49});

		PdfPTable weapons = new PdfPTable(1);
		weapons.setWidthPercentage(100);
		addTableHeader(weapons, PRINT.getString("label.weapons"), getWeaponsTable());
		table.addCell(getWrapperCell(weapons, 3));
		table.addCell(getDummyCell(3));
		// This cell takes only the first column; the dummy cell over two columns completes the
		// row, since iText does not print an incomplete last row.
		table.addCell(getWrapperCell(new ArmorAndPoolsElement(scheme, character).get()));
		table.addCell(getDummyCell(2));
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * Name, damage, attack ratings and page of each weapon, at least 10 rows.
	 */
	private PdfPTable getWeaponsTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{40, 12, 30, 18});

		table.addCell(getBorderedLabelCell(PRINT.getString("label.weapon")));
		table.addCell(getBCLabelCell(SR6ItemAttribute.DAMAGE.getShortName()));
		table.addCell(getBCLabelCell(SR6ItemAttribute.ATTACK_RATING.getShortName()));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));

		// Close combat weapons and firearms come in one list, in the order getCarriedItems
		// returns.
		List<CarriedItem<ItemTemplate>> weapons = character.getCarriedItems(ItemType.WEAPON_CLOSE_COMBAT, ItemType.WEAPON_FIREARMS);
		for (CarriedItem<ItemTemplate> weapon : weapons) {
			table.addCell(getBorderedValueCell(weapon.getNameWithRating()));
			table.addCell(getBCValueCell(CharacterPrintUtil.getItemAttributeValue(weapon, SR6ItemAttribute.DAMAGE)));
			table.addCell(getBCValueCell(CharacterPrintUtil.getItemAttributeValue(weapon, SR6ItemAttribute.ATTACK_RATING)));
			// getPageReference turns the item's page references into the text of the page column.
			table.addCell(getBorderedValueCell(CharacterPrintUtil.getPageReference(weapon.getModifyable().getPageReferences())));
		}
		// Starts at the weapon count, so 3 weapons get 7 blank rows and 10 or more weapons get
		// none; each blank cell spans all four columns.
		for (int i = weapons.size(); i < 10; i++) {
			table.addCell(getBorderedValueCell(" ", 4));
		}
		addLastRow(table);
		return table;
	}

}
