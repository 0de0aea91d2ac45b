/*
 * Builds the framed gear box. It first collects the item types that other boxes cover, then lists
 * each carried item whose type is not among them, one per row, with the title last.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.ItemType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The carried items that no other element of the sheet lists: no weapons, vehicles or drones, and
 * no bodyware where the bodytech element shows it.
 */
public class SimpleGearElement extends BasicElement {

	public SimpleGearElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getGearTable);
	}

	private PdfPTable getGearTable() {
		List<ItemType> shown = new ArrayList<>(Arrays.asList(ItemType.WEAPON_CLOSE_COMBAT, ItemType.WEAPON_FIREARMS, ItemType.VEHICLES));
		shown.addAll(Arrays.asList(ItemType.droneTypes()));
		// Bodyware is left out only for characters that use neither magic nor resonance, so for
		// awakened or emerged characters it stays in this list.
		if (!character.getMagicOrResonanceType().usesMagic() && !character.getMagicOrResonanceType().usesResonance())
			shown.addAll(Arrays.asList(ItemType.bodytechTypes()));

		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		for (CarriedItem<ItemTemplate> item : character.getCarriedItems()) {
			// A count above one is appended, so two of an item print as "name (2)", and a single
			// item shows no count.
			if (!shown.contains(item.getModifyable().getItemType()))
				table.addCell(getValueCell(item.getNameWithRating() + (item.getCount() > 1 ? " (" + item.getCount() + ")" : "")));
		}
		addTitleCell(table, PRINT.getString("label.gear"));
		return table;
	}

}
