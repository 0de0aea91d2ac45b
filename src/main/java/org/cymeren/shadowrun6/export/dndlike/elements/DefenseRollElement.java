/*
 * Builds the framed defensive pools box by passing POOLS to getAttributesTable, which prints each
 * pool's name and modified value and then the title.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;

/**
 * The pools the character rolls to defend.
 */
public class DefenseRollElement extends BasicElement {

	/**
	 * The rows follow this array's order, and each entry adds one row.
	 */
	private static final ShadowrunAttribute[] POOLS = {
			ShadowrunAttribute.DEFENSE_POOL_PHYSICAL, ShadowrunAttribute.DEFENSE_POOL_ASTRAL,
			ShadowrunAttribute.DEFENSE_POOL_MATRIX, ShadowrunAttribute.DEFENSE_POOL_COMBAT_DIRECT,
			ShadowrunAttribute.DEFENSE_POOL_COMBAT_INDIRECT };

	public DefenseRollElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(() -> getAttributesTable(PRINT.getString("label.defensivepool"), POOLS));
	}

}
