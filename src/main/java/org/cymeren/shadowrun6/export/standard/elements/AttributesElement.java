/*
 * Renders the attributes block. get places the three-column grid under a localized header and
 * stretches the last row to fill the remaining space. The grid has a heading row, then one row per
 * core attribute showing its points and modified pool, and ends with a magic or resonance row
 * whose content depends on whether the print scheme prints values. For AI metatypes the first four
 * labels use matrix attribute names, but the numbers still come from the body, agility, reaction
 * and strength attributes.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.ValueType;
import de.evreza.shadowrun.MagicOrResonanceType;
import de.evreza.shadowrun.ShadowrunAttribute;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class AttributesElement extends BasicElement {

	//--------------------------------------------------------------------
	public AttributesElement(PrintScheme scheme, Shadowrun6Character character) {
		super(scheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		final PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		addTableHeader(table, PRINT.getString("label.attributes"), getAttributesTable());

		// Setting both flags to true makes iText extend the final row down to the bottom of the
		// available space.
		table.setExtendLastRow(true, true);
		return table;
	}

	//--------------------------------------------------------------------
	private PdfPTable getAttributesTable() {
		final PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100f);
		setRelativeTableWidths(table, new int[]{60, 16, 24});


		// A blank corner cell above the label column keeps the value and pool headings over their
		// own columns.
		table.addCell(getLabelCell(" ",miniFont));
		table.addCell(getCenteredLabelCell(PRINT.getString("label.value"),miniFont));
		table.addCell(getCenteredLabelCell(PRINT.getString("label.pool"),miniFont));

		// Only the label changes for an AI. The values in this row are still read from the body
		// attribute, and the same holds for the next three rows.
		boolean isKI = character.getMetatype().isAI();
		if (isKI) {
			table.addCell(getBorderedLabelCell(SR6ItemAttribute.FIREWALL.getName()));
		} else {
			table.addCell(getBorderedLabelCell(ShadowrunAttribute.BODY.getName()));
		}
		// The middle column shows the attribute points and the right column the modified value,
		// both as formatted by CharacterPrintUtil.
		table.addCell(getBCValueCell(CharacterPrintUtil.getAttributePoints(character,ShadowrunAttribute.BODY)));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character,ShadowrunAttribute.BODY), true));

		if (isKI) {
			table.addCell(getBorderedLabelCell(SR6ItemAttribute.DATA_PROCESSING.getName()));
		} else {
			table.addCell(getBorderedLabelCell(ShadowrunAttribute.AGILITY.getName()));
		}
		table.addCell(getBCValueCell(CharacterPrintUtil.getAttributePoints(character,ShadowrunAttribute.AGILITY)));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character,ShadowrunAttribute.AGILITY), true));

		if (isKI) {
			table.addCell(getBorderedLabelCell(SR6ItemAttribute.SLEAZE.getName()));
		} else {
			table.addCell(getBorderedLabelCell(ShadowrunAttribute.REACTION.getName()));
		}
		table.addCell(getBCValueCell(CharacterPrintUtil.getAttributePoints(character,ShadowrunAttribute.REACTION)));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character,ShadowrunAttribute.REACTION), true));

		if (isKI) {
			table.addCell(getBorderedLabelCell(SR6ItemAttribute.ATTACK.getName()));
		} else {
			table.addCell(getBorderedLabelCell(ShadowrunAttribute.STRENGTH.getName()));
		}
		table.addCell(getBCValueCell(CharacterPrintUtil.getAttributePoints(character,ShadowrunAttribute.STRENGTH)));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character,ShadowrunAttribute.STRENGTH), true));

		// From willpower on, the labels are the same for every metatype.
		table.addCell(getBorderedLabelCell(ShadowrunAttribute.WILLPOWER.getName()));
		table.addCell(getBCValueCell(CharacterPrintUtil.getAttributePoints(character,ShadowrunAttribute.WILLPOWER)));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character,ShadowrunAttribute.WILLPOWER), true));

		table.addCell(getBorderedLabelCell(ShadowrunAttribute.LOGIC.getName()));
		table.addCell(getBCValueCell(CharacterPrintUtil.getAttributePoints(character,ShadowrunAttribute.LOGIC)));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character,ShadowrunAttribute.LOGIC), true));

		table.addCell(getBorderedLabelCell(ShadowrunAttribute.INTUITION.getName()));
		table.addCell(getBCValueCell(CharacterPrintUtil.getAttributePoints(character,ShadowrunAttribute.INTUITION)));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character,ShadowrunAttribute.INTUITION), true));

		table.addCell(getBorderedLabelCell(ShadowrunAttribute.CHARISMA.getName()));
		table.addCell(getBCValueCell(CharacterPrintUtil.getAttributePoints(character,ShadowrunAttribute.CHARISMA)));
		table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character,ShadowrunAttribute.CHARISMA), true));

		// When values are printed, a magic row wins if the type uses magic or powers, or if the
		// magic attribute has a minimum modified value above zero, even when the type also uses
		// resonance. A resonance-only type gets a resonance row, and any other character gets a
		// blank row spanning all three columns.
		if (scheme.isPrintingValues()) {
		// Magic or resonance row
			final MagicOrResonanceType magicOrResonanceType = character.getMagicOrResonanceType();
			if ((magicOrResonanceType.usesMagic()
					|| (magicOrResonanceType.usesPowers())
					|| (character.getAttribute(ShadowrunAttribute.MAGIC) != null
						&& character.getAttribute(ShadowrunAttribute.MAGIC).getModifiedValue(ValueType.MIN) > 0))) {
				table.addCell(getBorderedLabelCell(ShadowrunAttribute.MAGIC.getName()));
				table.addCell(getBCValueCell(CharacterPrintUtil.getAttributePoints(character, ShadowrunAttribute.MAGIC)));
				table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.MAGIC), true));
			} else if (magicOrResonanceType.usesResonance()) {
				table.addCell(getBorderedLabelCell(ShadowrunAttribute.RESONANCE.getName()));
				table.addCell(getBCValueCell(CharacterPrintUtil.getAttributePoints(character, ShadowrunAttribute.RESONANCE)));
				table.addCell(getBCValueCell(CharacterPrintUtil.getModifiedAttributeValue(character, ShadowrunAttribute.RESONANCE), true));
			} else {
				// A mundane character whose magic attribute is missing or has minimum 0 lands
				// here.
				table.addCell(getBorderedValueCell(" ", 3));
			}
		} else {
			// Without printed values, one combined magic/resonance label is shown with empty value
			// and pool cells, whatever the character's type.
			table.addCell(getBorderedLabelCell(ShadowrunAttribute.MAGIC.getName() + "/" + ShadowrunAttribute.RESONANCE.getName()));
			table.addCell(getBCValueCell(" "));
			table.addCell(getBCValueCell(" ", false));
		}

		addLastRow(table);
		return table;
	}

}
