/*
 * Builds the rigger page: under the vehicles title, one row per vehicle or drone that
 * CharacterPrintUtil finds for the character. Each row shows the name and one value per attribute
 * in COLUMNS, and the table is padded with blank rows to at least 12.
 */
package org.cymeren.shadowrun6.export.standard.pages;

import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.PdfPTable;

import de.evreza.genericrpg.items.CarriedItem;
import de.evreza.shadowrun6.Shadowrun6Character;
import de.evreza.shadowrun6.items.ItemTemplate;
import de.evreza.shadowrun6.items.SR6ItemAttribute;

import java.util.List;

import org.cymeren.shadowrun6.export.CharacterPrintUtil;
import org.cymeren.shadowrun6.export.standard.PrintScheme;
import org.cymeren.shadowrun6.export.standard.Shadowrun6CharacterPrintSheet.ColorScheme;
import org.cymeren.shadowrun6.export.standard.elements.BasicElement;

/**
 * Rigger page: the vehicles and drones with their values.
 */
public class RiggerPage extends BasicElement {

	/**
	 * This order sets both the heading order and the value order in each row. The widths array in
	 * getVehiclesTable has one entry for the name plus one for each of these eight, so adding an
	 * attribute here means adding a width there too.
	 */
	private static final SR6ItemAttribute[] COLUMNS = {
			SR6ItemAttribute.HANDLING, SR6ItemAttribute.ACCELERATION, SR6ItemAttribute.SPEED_INTERVAL,
			SR6ItemAttribute.TOPSPEED, SR6ItemAttribute.BODY, SR6ItemAttribute.ARMOR,
			SR6ItemAttribute.PILOT, SR6ItemAttribute.SENSORS
	};

	//--------------------------------------------------------------------
	public RiggerPage(PrintScheme printScheme, ColorScheme colorScheme, Shadowrun6Character character) {
		super(printScheme, character);
	}

	//--------------------------------------------------------------------
	public Element getPage() {
		return get();
	}

	//--------------------------------------------------------------------
	@Override
	public PdfPTable get() {
		PdfPTable table = new PdfPTable(1);
		table.setWidthPercentage(100);
		addTableHeader(table, PRINT.getString("label.vehicles.title"), getVehiclesTable());
		return table;
	}

	//--------------------------------------------------------------------
	/**
	 * One row per vehicle or drone: name with count, then one column per value; at least 12 rows.
	 */
	private PdfPTable getVehiclesTable() {
		PdfPTable table = new PdfPTable(1 + COLUMNS.length);
		table.setWidthPercentage(100);
		// 28 parts for the name and 9 for each of the eight values, 100 in all.
		setRelativeTableWidths(table, new int[]{28, 9, 9, 9, 9, 9, 9, 9, 9});

		table.addCell(getBorderedLabelCell(PRINT.getString("label.vehicle")));
		for (SR6ItemAttribute attribute : COLUMNS) {
			table.addCell(getBCLabelCell(attribute.getShortName()));
		}

		List<CarriedItem<ItemTemplate>> vehicles = CharacterPrintUtil.getVehicles(character);
		for (CarriedItem<ItemTemplate> vehicle : vehicles) {
			String name = vehicle.getNameWithoutRating();
			// Only counts above one are shown; a drone carried 3 times reads as its name followed
			// by (3).
			if (vehicle.getCount() > 1)
				name += " (" + vehicle.getCount() + ")";
			table.addCell(getBorderedValueCell(name));
			for (SR6ItemAttribute attribute : COLUMNS) {
				// The cell order follows COLUMNS, matching the headings above.
				table.addCell(getBCValueCell(CharacterPrintUtil.getItemAttributeValue(vehicle, attribute)));
			}
		}
		for (int i = vehicles.size(); i < 12; i++) {
			// Blank rows span 1 + 8 = 9 columns, a count taken from the table itself.
			table.addCell(getBorderedValueCell(" ", table.getNumberOfColumns()));
		}
		addLastRow(table);
		return table;
	}

}
