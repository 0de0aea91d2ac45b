/*
 * Builds the framed qualities box in one column. addQualities runs once for positive and once for
 * negative qualities, each time writing a reddish heading followed by the matching qualities, and
 * the title comes last.
 */
package org.cymeren.shadowrun6.export.dndlike.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.Locale;

/**
 * The positive qualities, then the negative ones, each with the choice made for it.
 */
public class QualitiesElement extends BasicElement {

	public QualitiesElement(Shadowrun6Character character) {
		super(character);
	}

	@Override
	public PdfPTable get() {
		return getMainElementTable(this::getQualitiesTable);
	}

	private PdfPTable getQualitiesTable() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addQualities(table, true, "label.positive");
		addQualities(table, false, "label.negative");
		addTitleCell(table, PRINT.getString("label.qualities"));
		return table;
	}

	private void addQualities(PdfPTable table, boolean positive, String label) {
		// The heading is written even when the character has no quality of that kind.
		table.addCell(getLabelCell(PRINT.getString(label), fontSmallBoldReddish));
		for (QualityValue quality : character.getQualities()) {
			if (quality.getModifyable().isPositive() != positive)
				continue;
			String decision = quality.getDecisionString(Locale.getDefault());
			// A non-empty decision goes in parentheses after the name, e.g. "Allergy (Pollen)",
			// while an empty one adds nothing.
			table.addCell(getValueCell(quality.getNameWithRating() + (decision.isEmpty() ? "" : " (" + decision + ")")));
		}
	}

}
