/*
 * Prints the character's qualities as two side-by-side lists, positive on the left and negative on
 * the right, with a narrow gap column between them. Critter powers, prefixed "C: ", are added to
 * the positive list. Each quality's decision text, if any, follows on its own line indented by
 * three spaces and printed in italics. The table always has at least seven rows, padded with blank
 * bordered cells.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.CritterPowerValue;
import de.evreza.shadowrun.QualityValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class QualitiesElement extends BasicElement {
	
	public QualitiesElement(PrintScheme printScheme,
			Shadowrun6Character character) {
		super(printScheme, character);
	}

	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100.0f);
		
		String label = "label.qualities";
		// The heading names critter powers only when the list is non-null and non-empty.
		if (character.getCritterPowers()!=null && !character.getCritterPowers().isEmpty()) {
			label = "label.qualitiesandcritterpowers";
		}
		addTableHeader(table, PRINT.getString(label), (getQualitiesTable()));
		table.setExtendLastRow(true, true);
		return table;
	}

	private PdfPTable getQualitiesTable() {
		PdfPTable table = new PdfPTable(3);
		table.setWidthPercentage(100.0f);
		
		// Header
		setRelativeTableWidths(table, new int[]{48,4,48});
		table.addCell(getLabelCell(PRINT.getString("label.positive").toUpperCase(), headerFontSmallerReddish));
		table.addCell(getDummyCell(1));
		table.addCell(getLabelCell(PRINT.getString("label.negative").toUpperCase(), headerFontSmallerReddish));

		List<QualityValue> qualities = character.getQualities();
		List<String> positiveQualities = new ArrayList<>();
		List<String> negativeQualities = new ArrayList<>();
		sortQualities(qualities, positiveQualities, negativeQualities);
		
		if (character.getCritterPowers()!=null) {
			for (CritterPowerValue cpv : character.getCritterPowers())
				positiveQualities.add(getCritterPowerName(cpv));
		}
		
		// Add all qualities to the table
		int maxQualitySize = Math.max(positiveQualities.size(), negativeQualities.size());
		for (int i=0; i<maxQualitySize; i++) {
			if (i<positiveQualities.size()) {
				String quality = positiveQualities.get(i);
				// The three-space prefix added by sortQualities marks decision lines, which are
				// set in italics.
				if (quality.startsWith("   "))
					table.addCell(getBorderedValueCell(quality, normalFontKursiv, 1));
				else
					table.addCell(getBorderedValueCell(quality));			
			} else {
				table.addCell(getBorderedValueCell(" "));
			}
			table.addCell(getDummyCell(1));
			if (i<negativeQualities.size()) {
				String quality = negativeQualities.get(i);
				if (quality.startsWith("   "))
					table.addCell(getBorderedValueCell(quality, normalFontKursiv, 1));
				else
					table.addCell(getBorderedValueCell(quality));			
			} else {
				table.addCell(getBorderedValueCell(" "));
			}
		}
		int addLines = 7;
		// Pads up to seven rows; with the 3-and-5 example above, two fully blank rows are added.
		if (maxQualitySize<addLines) {
			for (int i=0;i<addLines-maxQualitySize; i++) {
				table.addCell(getBorderedValueCell(" "));
				table.addCell(getDummyCell(1));
				table.addCell(getBorderedValueCell(" "));
			}
		}
		addLastRow(table);
		return table;
	}

	//--------------------------------------------------------------------
	private String getShortForm(String s) {
		// Keeps the first 26 characters and adds "...", so long text prints as 29 characters.
		if (s.length()>26)
			return s.substring(0, 26)+"...";
		return s;
	}

	//--------------------------------------------------------------------
	private String getCritterPowerName(CritterPowerValue cpv) {
		String s = cpv.getNameWithRating();
		// Names longer than 23 characters fall back to the localized short name, leaving room for
		// the "C: " prefix.
		if (s.length()>23) {
			s = cpv.getShortName(Locale.getDefault());
		}
		return "C: "+s;
	}

	//--------------------------------------------------------------------
	private void sortQualities(List<QualityValue> qualities, List<String> positive, List<String> negative) {
		for (QualityValue qValue : qualities) {
			String s = qValue.getName();
			// Names longer than 26 characters are replaced by the short name, which is not
			// truncated further.
			if (s.length()>26)
				s = qValue.getShortName();
			if (qValue.getModifyable().isPositive()) {
				positive.add(s);
				// A decision line is added directly after its quality, so the two stay adjacent in
				// the same column.
				if (!qValue.getDecisionString(Locale.getDefault()).isEmpty())
					positive.add("   "+getShortForm(qValue.getDecisionString(Locale.getDefault())));
			} else {
				negative.add(s);
				if (!qValue.getDecisionString(Locale.getDefault()).isEmpty())
					negative.add("   "+getShortForm(qValue.getDecisionString(Locale.getDefault())));
			}
		}
	}

}
