/*
 * Builds the framed box of combat edge boosts and edge actions. Every combat-category action of
 * type BOOST or EDGE becomes a row with its name and cost, cheapest first, between a header and
 * the title.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAction;
import de.evreza.shadowrun6.Shadowrun6Action;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.Comparator;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;

/**
 * The combat edge boosts and edge actions by their cost.
 */
public class EdgeBoostsElement extends BasicElement {

	public EdgeBoostsElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getBoostsTable);
	}

	private PdfPTable getBoostsTable() {
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100);
		setRelativeTableWidths(table, new int[]{80, 20});
		table.addCell(getCenteredHeaderCell(" "));
		table.addCell(getCenteredHeaderCell(PRINT.getString("label.cost")));
		// Sorting an ordered stream is stable, so actions of equal cost keep the rules data order:
		// two actions costing 1 stay in their listed order, ahead of any costing 2.
		CharacterPrintUtil.getShadowrun6Actions(ShadowrunAction.Category.COMBAT).stream()
				.filter(a -> a.getType() == ShadowrunAction.Type.BOOST || a.getType() == ShadowrunAction.Type.EDGE)
				.sorted(Comparator.comparingInt(Shadowrun6Action::getCost))
				.forEach(action -> {
					table.addCell(getValueCell(action.getName()));
					table.addCell(getCenteredValueCell(String.valueOf(action.getCost())));
				});
		addTitleCell(table, PRINT.getString("label.actions.edgeAndBoosts"));
		return table;
	}

}
