/*
 * Renders the character's adept powers as a PDF table. get wraps the grid built by
 * getAdeptPowersTable in a one-column table under a localized header. Each power row takes its
 * activation text from getActivationString, and blank rows pad the grid to at least nine rows
 * below the label row.
 */
package org.cymeren.shadowrun6.export.standard.elements;

import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.shadowrun.AdeptPowerValue;
import de.evreza.shadowrun6.Shadowrun6Character;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;

public class AdeptPowersElement extends BasicElement {

	//--------------------------------------------------------------------
	public AdeptPowersElement(PrintScheme printScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		final PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100f);

		addTableHeader(table, PRINT.getString("label.adeptpowers"), getAdeptPowersTable());

		return table;
	}

	private PdfPTable getAdeptPowersTable() {
		final PdfPTable table = new PdfPTable(4);
		table.setWidthPercentage(100f);

		// The name column gets 60 of 100 relative parts, and activation, cost and page share the
		// rest as 12, 12 and 16.
		setRelativeTableWidths(table, new int[]{60, 12, 12, 16});

		table.addCell(getBorderedLabelCell(PRINT.getString("label.adeptpowername")));
		table.addCell(getBCLabelCell(PRINT.getString("label.activation")));
		table.addCell(getBCLabelCell(PRINT.getString("label.cost")));
		table.addCell(getBorderedLabelCell(PRINT.getString("label.page")));

		List<AdeptPowerValue> adeptPowers = character.getAdeptPowers();
		for (AdeptPowerValue adeptPower : adeptPowers) {
			table.addCell(getBorderedValueCell(adeptPower.getNameWithRating()));
			table.addCell(getBCValueCell(getActivationString(adeptPower)));
			table.addCell(getBCValueCell(String.valueOf(adeptPower.getCost())));
			// The page cell comes from the power's underlying definition, not from the rated
			// value.
			String pageRef = CharacterPrintUtil.getPageReference(adeptPower.getModifyable().getPageReferences());
			table.addCell(getBorderedValueCell(pageRef));
		}

		int adeptPowersSize = adeptPowers.size();
		// Pads the grid to nine power rows. With 3 powers the loop runs from 3 to 8 and adds six
		// blank rows; 9 or more powers add none. Each blank cell is passed 4, the table's column
		// count.
		for (int i = adeptPowers.size(); i < Math.max(9, adeptPowersSize) ; i++) {
			table.addCell(getBorderedValueCell(" ", 4));
		}

		addLastRow(table);

		return table;
	}

	private String getActivationString(AdeptPowerValue adeptPower) {
		// Any activation other than the three handled cases keeps this single space, so the cell
		// prints blank rather than empty.
		String result = " ";
		switch (adeptPower.getModifyable().getActivation()) {
			case PASSIVE:
				result = PRINT.getString("label.activation.passive");
				break;
			case MINOR_ACTION:
				result = PRINT.getString("label.activation.minor");
				break;
			case MAJOR_ACTION:
				result = PRINT.getString("label.activation.major");
				break;
		}
		return result;
	}
}
