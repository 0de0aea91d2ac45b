/*
 * Builds the combat values block: a one-column outer table whose header wraps a four-column grid
 * of row labels against physical, astral and matrix columns. Each of the five rows takes its label
 * from the physical attribute's name and fills the three columns with modified values read through
 * CharacterPrintUtil. The initiative row adds the dice count built by getDiceString.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.data.AttributeValue;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class CombatRelevantDataElement extends BasicElement {

	//-------------------------------------------------------------------
	public CombatRelevantDataElement(PrintScheme scheme, Shadowrun6Character character) {
		super(scheme, character);
	}

	//-------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);
		addTableHeader(table, PRINT.getString("label.combat"), getDataTable());
		// Extends the last row down to the end of the available space, so the block fills the room
		// left for it.
		table.setExtendLastRow(true,true);
		return table;
	}

	//-------------------------------------------------------------------
	private PdfPTable getDataTable() {
		PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100f);
		// The label column is twice as wide as each value column.
		setRelativeTableWidths(table, new int[] {40,20,20,20});
		// Header row: a blank corner cell above the row labels, then the three column names.
		table.addCell(getBorderedLabelCell(" "));
		table.addCell(getBCLabelCell(PRINT.getString("label.physical")));
		table.addCell(getBCLabelCell(PRINT.getString("label.astral")));
		table.addCell(getBCLabelCell(PRINT.getString("label.matrix")));
		
		// Each row uses the physical attribute's name as the label for all three columns.
		table.addCell(getBorderedLabelCell(ShadowrunAttribute.MINOR_ACTION_PHYSICAL.getName())); //Minor Action Physical
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.MINOR_ACTION_PHYSICAL), false));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.MINOR_ACTION_ASTRAL), false));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.MINOR_ACTION_MATRIX), false));
		
		table.addCell(getBorderedLabelCell(ShadowrunAttribute.INITIATIVE_PHYSICAL.getName())); //Initiative
		// Initiative cells append the dice string, so a base of 10 with 2 dice prints as 10 +2
		// followed by the localized d6 label.
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.INITIATIVE_PHYSICAL)+getDiceString(ShadowrunAttribute.INITIATIVE_DICE_PHYSICAL), false))			;
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.INITIATIVE_ASTRAL)+getDiceString(ShadowrunAttribute.INITIATIVE_DICE_ASTRAL), false));
		// The matrix column uses the VR_HOT initiative and dice attributes.
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.INITIATIVE_MATRIX_VR_HOT)+getDiceString(ShadowrunAttribute.INITIATIVE_DICE_MATRIX_VR_HOT), false));
		
		table.addCell(getBorderedLabelCell(ShadowrunAttribute.ATTACK_RATING_PHYSICAL.getName())); //Attack Rating
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.ATTACK_RATING_PHYSICAL), false));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.ATTACK_RATING_ASTRAL), false));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.ATTACK_RATING_MATRIX), false));
		
		table.addCell(getBorderedLabelCell(ShadowrunAttribute.DEFENSE_RATING_PHYSICAL.getName())); //Defense Rating
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.DEFENSE_RATING_PHYSICAL), false));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.DEFENSE_RATING_ASTRAL), false));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.DEFENSE_RATING_MATRIX), false));
		
		table.addCell(getBorderedLabelCell(ShadowrunAttribute.DEFENSE_POOL_PHYSICAL.getName())); //Defense Pool
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.DEFENSE_POOL_PHYSICAL), false));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.DEFENSE_POOL_ASTRAL), false));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.DEFENSE_POOL_MATRIX), false));
		return table;
	}
	
	//-------------------------------------------------------------------
	private String getDiceString(ShadowrunAttribute attribute) {
		AttributeValue<ShadowrunAttribute> attrValue = character.getAttribute(attribute);
		// Uses the modified value of the dice attribute as it is, so a value of 0 still prints as
		// " +0" plus the d6 label.
		return " +"+attrValue.getModifiedValue()+PRINT.getString("label.d6");
	}


}
