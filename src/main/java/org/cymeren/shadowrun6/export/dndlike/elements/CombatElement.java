/*
 * Builds the framed weapons box as a three-column table with each weapon's name, damage and attack
 * rating. There is one row per carried close-combat weapon or firearm, and the title row that
 * addTitleCell appends comes last. getMainElementTable calls the builder and frames its table.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;

/**
 * The character's weapons with damage and attack ratings.
 */
public class CombatElement extends BasicElement {

	public CombatElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getWeaponsTable);
	}

	private PdfPTable getWeaponsTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{45, 15, 40});
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.weapon")));
		table.addCell(getCenteredHeaderCell(SR6ItemAttribute.DAMAGE.getShortName()));
		table.addCell(getCenteredHeaderCell(SR6ItemAttribute.ATTACK_RATING.getShortName()));
		// Both weapon types are gathered in one call, so they share a single list in the order
		// getCarriedItems returns them.
		for (CarriedItem<ItemTemplate> weapon : character.getCarriedItems(ItemType.WEAPON_CLOSE_COMBAT, ItemType.WEAPON_FIREARMS)) {
			table.addCell(getValueCell(weapon.getNameWithRating()));
			// getItemAttributeValue prints "-" when the weapon lacks the attribute, so the cell is
			// still filled and every row keeps three cells.
			table.addCell(getCenteredValueCell(CharacterPrintUtil.getItemAttributeValue(weapon, SR6ItemAttribute.DAMAGE)));
			table.addCell(getCenteredValueCell(CharacterPrintUtil.getItemAttributeValue(weapon, SR6ItemAttribute.ATTACK_RATING)));
		}
		addTitleCell(table, PRINT.getString("label.weapons"));
		return table;
	}

}
